package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

/**
 * Opens virtual keyboard for six-digit PIN input
 */
final class OpenKeyboardAltListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates keyboard open listener with host reference
     */
    OpenKeyboardAltListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Launches virtual keyboard activity in six-digit PIN mode.
     */
    @Override
    public final void onClick(View v) {
        // Same as OpenKeyboardListener, but it restores passwordChars and sets isSixDigitPin
        // instead.
        if (host.initialized) {
            Intent keyboardIntent = new Intent(
                    host.host.getBaseContext(),
                    VirtualKeyboardActivity.class);
            // startActivity returns before VirtualKeyboardActivity is created, so the static state set below still
            // reaches it.
            host.host.startActivity(keyboardIntent);
            VirtualKeyboardActivity.restorePin(host.passwordChars);
            VirtualKeyboardActivity.isSixDigitPin = true;
        } else {
            host.host.postDecodedMessage(ConstantStrings.messages[59]);
        }
    }
}
