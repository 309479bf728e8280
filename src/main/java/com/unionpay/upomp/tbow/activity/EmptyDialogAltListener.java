package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Alternative empty click listener for dialogs.
 * Does nothing on dialog button click.
 */
final class EmptyDialogAltListener implements DialogInterface.OnClickListener {

    /**
     * Creates empty dialog listener with host reference
     */
    EmptyDialogAltListener(BaseTabActivity host) {
        super();
    }

    /**
     * Intentionally empty click handler.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
