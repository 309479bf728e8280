package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Close button listener for error dialog that finishes activity.
 */
final class DialogCloseListener implements DialogInterface.OnClickListener {
    private NetworkErrorHandler host;

    /**
     * Creates dialog close listener with host reference
     */
    DialogCloseListener(NetworkErrorHandler host) {
        this.host = host;
    }

    /**
     * Handles close click by finishing activity with result.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.activity.finishWithResult();
    }
}
