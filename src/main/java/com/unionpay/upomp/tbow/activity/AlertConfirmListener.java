package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Alert dialog confirmation listener in quick pay controller
 */
final class AlertConfirmListener implements View.OnClickListener {
    private QuickPayController host;
    private final AlertDialog dialog;

    /**
     * Creates confirm listener with host and dialog references
     */
    AlertConfirmListener(QuickPayController host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * Handles confirm button click by opening the BankCardListActivity activity.
     */
    @Override
    public final void onClick(View v) {
        Intent cardListIntent = new Intent(host.host.getBaseContext(),
                BankCardListActivity.class);
        host.host.startActivity(cardListIntent);
        dialog.dismiss();
        host.host.finish();
    }
}
