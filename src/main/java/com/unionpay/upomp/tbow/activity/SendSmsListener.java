package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.LoginRequest;

/**
 * Listener for sending SMS verification code.
 * Validates phone number and initiates verification request.
 */
final class SendSmsListener implements View.OnClickListener {
    private Ui host;

    /**
     * Creates listener with host reference.
     */
    SendSmsListener(Ui host) {
        this.host = host;
    }

    /**
     * Handles SMS request click.
     * Validates the new phone number and sends a request for it;
     * the previous phone number is restored once the request is sent.
     */
    @Override
    public final void onClick(View v) {
        if (host.checkMobileDigits(host.newPhoneInput.getText().toString())) {
            String oldPhone = Ui.userSession.mobile;
            // The new number is put into the session so LoginRequest is built with it.
            // LoginRequest receives the session object itself.
            Ui.userSession.mobile = host.newPhoneInput.getText().toString();
            host.pendingRequest = new LoginRequest(host,
                    Ui.userSession.mobile,
                    "2",
                    "",
                    Ui.userSession);
            
            if (host.sendRequest(host.pendingRequest)) {
                Ui.countdownSeconds = 60;
                Ui.startTimer(host.timerHandler);
                Ui.userSession.mobile = oldPhone;
            } else {
                // Clears the request on failure so no stale pendingRequest is left, and no
                // countdown starts.
                host.pendingRequest = null;
            }
        }
    }
}
