package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Empty click listener for dialogs.
 * Does nothing on dialog button click.
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {

    /**
     * Creates empty dialog listener.
     */
    EmptyDialogListener() {
        super();
    }

    /**
     * Intentionally empty click handler.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
