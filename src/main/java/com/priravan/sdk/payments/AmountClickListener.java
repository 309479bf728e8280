/*
 * Handles a tap on one card denomination. It shows the amount on the amount button, stores it as
 * the card amount in the activity's order ext info, and hides the denomination list.
 */
package com.priravan.sdk.payments;

import android.view.View;
import android.widget.Button;

class AmountClickListener implements View.OnClickListener {

    private final Button amountButton;
    final PaymentsActivity activity;
    private final int amount;

    AmountClickListener(PaymentsActivity paramPaymentsActivity, Button paramButton, int paramInt) {
        this.activity = paramPaymentsActivity;
        this.amountButton = paramButton;
        this.amount = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        this.amountButton.setText(this.amount + "元");
        // The stored card amount is what buildExtInfo later writes into the Amt tag for pay type
        // "1".
        this.activity.orderInfo.getExtInfo().setCardAmount(this.amount);
        this.activity.denominationList.setVisibility(View.GONE);
    }
}
