package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.LoginRequest;

/**
 * Listener for sending SMS verification code.
 * Validates phone number and initiates verification request.
 */
final class SendSmsListener implements View.OnClickListener {
    private UserInfoActivity host;

    /**
     * Creates listener with host reference.
     */
    SendSmsListener(UserInfoActivity host) {
        this.host = host;
    }

    /**
     * Handles SMS request click.
     * Validates the new phone number and sends a request for it;
     * the previous phone number is restored whether or not the request is sent.
     */
    @Override
    public final void onClick(View v) {
        if (host.checkMobileDigits(host.newPhoneInput.getText().toString())) {
            String oldPhone = UserInfoActivity.userSession.mobile;
            // The new number is put into the session so LoginRequest is built with it.
            // LoginRequest receives the session object itself.
            UserInfoActivity.userSession.mobile = host.newPhoneInput.getText().toString();
            host.pendingRequest = new LoginRequest(host,
                    UserInfoActivity.userSession.mobile,
                    "2",
                    "",
                    UserInfoActivity.userSession);
            
            if (host.startNetConnect(host.pendingRequest)) {
                UserInfoActivity.countdownSeconds = 60;
                UserInfoActivity.startTimer(host.timerHandler);
                UserInfoActivity.userSession.mobile = oldPhone;
            } else {
                // Clears the request on failure so no stale pendingRequest is left, and no
                // countdown starts; the session keeps the old phone.
                host.pendingRequest = null;
                UserInfoActivity.userSession.mobile = oldPhone;
            }
        }
    }
}
