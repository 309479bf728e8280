package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

/**
 * Opens virtual keyboard for short PIN input
 */
final class OpenKeyboardListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates keyboard open listener with host reference
     */
    OpenKeyboardListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Launches virtual keyboard activity in short PIN mode.
     */
    @Override
    public final void onClick(View v) {
        // Opens the keyboard only once the step is initialized; otherwise it shows message 59.
        if (host.initialized) {
            Intent keyboardIntent = new Intent(
                    host.host.getBaseContext(),
                    VirtualKeyboardActivity.class);
            // The new activity is not created until this handler returns, so the flag and PIN set
            // after startActivity are seen by it.
            host.host.startActivity(keyboardIntent);
            VirtualKeyboardActivity.isShortPin = true;
            VirtualKeyboardActivity.restorePin(host.cvn2Chars);
        } else {
            host.host.postDecodedMessage(ConstantStrings.messages[59]);
        }
    }
}
