/*
 * Timer task that closes a MessageDialog once its showFor delay has passed. It runs on the Timer's
 * thread, and any exception from closing is logged rather than thrown.
 */
package com.priravan.sdk.payments;

import com.priravan.sdk.payments.util.Logger;

import java.util.TimerTask;

class DismissTask extends TimerTask {

    final MessageDialog dialog;

    DismissTask(MessageDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void run() {
        try {
            // The check skips dialogs the user already closed within the delay.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
