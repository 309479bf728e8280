package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Pay data submission listener.
 * Opens the quick-pay step.
 */
final class PayDataListener implements View.OnClickListener {
    private Pi host;

    /**
     * Creates pay data listener with host reference
     */
    PayDataListener(Pi host) {
        this.host = host;
    }

    /**
     * Opens the quick-pay step.
     */
    @Override
    public final void onClick(View v) {
        host.quickStep.activate();
    }
}
