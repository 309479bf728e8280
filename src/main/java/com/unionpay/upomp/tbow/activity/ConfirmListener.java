package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Confirm button listener in authentication step view
 */
final class ConfirmListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Creates confirm listener with host reference
     */
    ConfirmListener(AuthStep host) {
        this.host = host;
    }

    /**
     * Handles confirm button click by closing.
     */
    @Override
    public final void onClick(View v) {
        host.host.close();
    }
}
