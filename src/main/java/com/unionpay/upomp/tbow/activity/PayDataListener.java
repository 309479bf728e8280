package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Pay data submission listener.
 * Passes the card step's data to the quick step and submits it.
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
     * Submits the card step's data through the quick step.
     */
    @Override
    public final void onClick(View v) {
        // Must be assigned before submit, which sends whatever payRequest holds.
        host.quickStep.activate();
    }
}
