/*
 * Listener for Pi's cash-card tab. Each click calls enter() on the host's cashcardStep, which
 * resets pay state and shows the panel again even when it is already showing.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Cash-card tab listener that enters the cash-card step.
 */
final class CashCardTabListener implements View.OnClickListener {
    private Pi host;

    /**
     * Creates confirm listener with host reference
     */
    CashCardTabListener(Pi host) {
        this.host = host;
    }

    /**
     * Processes payment confirmation by entering the cash-card step.
     */
    @Override
    public final void onClick(View v) {
        host.cashcardStep.enter();
    }
}
