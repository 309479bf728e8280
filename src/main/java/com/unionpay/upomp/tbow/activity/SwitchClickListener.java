/*
 * Handles the return button on the card-list failure page. It enters the auth step when the
 * controller's useFirstOption is true, and the cash-card step otherwise.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    private QuickPayController controller;

    SwitchClickListener(QuickPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.useFirstOption) {
            controller.host.authStep.enter();
        } else {
            controller.host.cashcardStep.enter();
        }
    }
}
