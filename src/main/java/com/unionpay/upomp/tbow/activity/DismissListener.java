package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Back navigation listener in authentication step view
 */
final class DismissListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates dismiss listener with host reference
     */
    DismissListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Handles dismiss button click by triggering onBack.
     */
    @Override
    public final void onClick(View v) {
        AuthStep.showAuthLayout(host);
    }
}
