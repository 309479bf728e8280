package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener in quick pay controller that opens the GetPasswordActivity activity
 */
final class NavigateUpListener implements View.OnClickListener {
    private QuickPayController host;

    /**
     * Creates navigation listener with host reference
     */
    NavigateUpListener(QuickPayController host) {
        this.host = host;
    }

    /**
     * Opens the payment UI on the host and starts the GetPasswordActivity activity.
     */
    @Override
    public final void onClick(View v) {
        // GetPasswordActivity.fromLogin is cleared after startActivity; GetPasswordActivity is still created only after this handler
        // returns.
        host.host.openPaymentUi();
        Intent passwordIntent = new Intent(host.host.getBaseContext(),
                GetPasswordActivity.class);
        host.host.startActivity(passwordIntent);
        GetPasswordActivity.fromLogin = false;
    }
}
