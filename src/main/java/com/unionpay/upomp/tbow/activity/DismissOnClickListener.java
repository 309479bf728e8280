package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Dismiss handler that finishes activity with result code.
 */
final class DismissOnClickListener implements DialogInterface.OnClickListener {
    private BaseTabActivity host;

    /**
     * Binds activity for dismiss operations.
     */
    DismissOnClickListener(BaseTabActivity host) {
        this.host = host;
    }

    /**
     * Handles dialog click by finishing activity with result.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.finishWithResult();
    }
}
