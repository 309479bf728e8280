package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Cancel button listener for error dialog that finishes activity.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    private NetworkErrorHandler host;

    /**
     * Creates dialog cancel listener with host reference
     */
    DialogCancelListener(NetworkErrorHandler host) {
        this.host = host;
    }

    /**
     * Handles cancel click by finishing activity with result.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.activity.finishWithResult();
    }
}
