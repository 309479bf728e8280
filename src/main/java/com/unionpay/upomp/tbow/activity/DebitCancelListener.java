/*
 * Sends a click back to the authentication layout of its AuthStep. It does exactly what
 * CreditCancelListener does: both call AuthStep.showAuthLayout with their host.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Back navigation listener in authentication step view
 */
final class DebitCancelListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates dismiss listener with host reference
     */
    DebitCancelListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Handles cancel button click by going back to the auth layout.
     */
    @Override
    public final void onClick(View v) {
        AuthStep.showAuthLayout(host);
    }
}
