/*
 * Cancel-button listener for an AuthStep. A click closes the step's host activity through the
 * step's host field and leaves the step's own state untouched.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Cancel button listener in authentication step view
 */
final class AuthCancelListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates confirm listener with host reference
     */
    AuthCancelListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Handles cancel button click by closing.
     */
    @Override
    public final void onClick(View v) {
        host.host.close();
    }
}
