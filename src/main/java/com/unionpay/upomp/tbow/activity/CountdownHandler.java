package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * Handles the SMS code countdown for the phone button.
 * Updates button enabled state and displays remaining time.
 */
final class CountdownHandler extends Handler {
    private UserInfoActivity host;

    /**
     * Creates countdown handler with host reference
     */
    CountdownHandler(UserInfoActivity host) {
        this.host = host;
    }

    /**
     * Updates UI based on remaining countdown seconds.
     * Disables button and shows countdown when active, enables when zero.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what > 0) {
            host.getSmsPhoneButton.setTextColor(Color.GRAY);
            host.getSmsPhoneButton.setText(String.valueOf(msg.what));
            host.getSmsPhoneButton.setClickable(false);
        } else {
            host.getSmsPhoneButton.setTextColor(Color.BLACK);
            host.getSmsPhoneButton.setText(UserInfoActivity.getLabel(16));
            host.getSmsPhoneButton.setClickable(true);
        }
    }
}
