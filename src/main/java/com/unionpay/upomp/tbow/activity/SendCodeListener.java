/*
 * Requests an SMS code for the mobile number typed in the authentication step and starts a
 * 60-second countdown only when the request goes out.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener for requesting SMS verification code.
 */
final class SendCodeListener implements View.OnClickListener {
    private AuthStep host;

    SendCodeListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Validates phone and requests code.
     */
    @Override
    public final void onClick(View v) {
        String phone = host.mobileEdit.getText().toString();

        // Short-circuit order: the request is sent only if the digit check passes, and the timer
        // starts only if submitRequest returns true.
        if (host.host.checkMobileDigits(phone)
                && host.host.submitRequest(phone, "3", "2")) {
            Pi.countdownSeconds = 60;
            Pi.startTimer(host.host.payHandler);
        }
    }
}
