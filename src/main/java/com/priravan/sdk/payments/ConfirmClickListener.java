/*
 * Closes its MessageDialog when the confirm button is tapped, then calls the dialog's positive
 * listener if one is set.
 */
package com.priravan.sdk.payments;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MessageDialog dialog;

    ConfirmClickListener(MessageDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The listener gets -1, which is DialogInterface.BUTTON_POSITIVE. It runs after the dialog
        // is already dismissed.
        this.dialog.dismiss();
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(this.dialog, -1);
        }
    }
}
