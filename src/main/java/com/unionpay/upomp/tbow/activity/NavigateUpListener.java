package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener in quick pay controller that opens the Up activity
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
     * Opens the payment UI on the host and starts the Up activity.
     */
    @Override
    public final void onClick(View v) {
        // Up.fromLogin is cleared after startActivity; Up is still created only after this handler
        // returns.
        host.host.openPaymentUi();
        Intent passwordIntent = new Intent(host.host.getBaseContext(),
                Up.class);
        host.host.startActivity(passwordIntent);
        Up.fromLogin = false;
    }
}
