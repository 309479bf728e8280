package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * Handles the SMS code countdown for the password button.
 * Manages button text and clickability based on remaining time.
 */
final class SecondCountdownHandler extends Handler {
    private UserInfoActivity host;

    /**
     * Creates countdown handler with host reference
     */
    SecondCountdownHandler(UserInfoActivity host) {
        this.host = host;
    }

    /**
     * Updates password verification button based on countdown.
     * Shows remaining seconds or restores button text when done.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what > 0) {
            host.getSmsPassButton.setTextColor(Color.GRAY);
            host.getSmsPassButton.setText(String.valueOf(msg.what));
            host.getSmsPassButton.setClickable(false);
        } else {
            host.getSmsPassButton.setTextColor(Color.BLACK);
            host.getSmsPassButton.setText(UserInfoActivity.getLabel(16));
            host.getSmsPassButton.setClickable(true);
        }
    }
}
