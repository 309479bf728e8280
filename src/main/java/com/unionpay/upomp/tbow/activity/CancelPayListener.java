package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Handles payment cancellation button click.
 * Sets result as user cancelled and shows the exit dialog.
 */
final class CancelPayListener implements View.OnClickListener {
    private Pm host;

    /**
     * Creates cancel listener with host reference
     */
    CancelPayListener(Pm host) {
        this.host = host;
    }

    /**
     * Cancels payment by setting cancellation result.
     */
    @Override
    public final void onClick(View v) {
        // The result is set before the dialog opens, so it is already in place however the dialog
        // ends.
        Pm.orderInfo.errorCode = "9000";
        Pm.orderInfo.exitMessage = "\u7528\u6237\u53d6\u6d88\u652f\u4ed8";
        host.showExitDialog();
    }
}
