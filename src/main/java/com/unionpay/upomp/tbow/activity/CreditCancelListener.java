/*
 * Sends a click back to the authentication layout of the AuthStep given at construction, through
 * the static AuthStep.showAuthLayout. The listener keeps no other state.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Close button listener for authentication step
 */
final class CreditCancelListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Constructs listener binding to host activity
     */
    CreditCancelListener(AuthStep activity) {
        host = activity;
    }

    /**
     * Triggers back navigation.
     */
    @Override
    public final void onClick(View v) {
        AuthStep.showAuthLayout(host);
    }
}
