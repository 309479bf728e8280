package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * Pay amount button listener for payment detail navigation.
 * Opens payment details with current amount.
 */
final class PayAmountListener implements View.OnClickListener {
    private Pm host;

    /**
     * Creates pay amount listener with host reference
     */
    PayAmountListener(Pm host) {
        this.host = host;
    }

    /**
     * Opens payment details activity with current amount.
     */
    @Override
    public final void onClick(View v) {
        Intent paymentIntent = new Intent(host, Pi.class);
        // The cast selects the CharSequence overload, so the receiver must read "pay_money" as a
        // CharSequence extra.
        paymentIntent.putExtra("pay_money", (CharSequence) host.payAmountView.getText());
        host.startActivity(paymentIntent);
        host.finish();
    }
}
