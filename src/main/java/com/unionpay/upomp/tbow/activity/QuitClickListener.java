/*
 * Binds a button to showExitDialog on its BaseTabActivity. The clicked view is ignored, and all
 * dialog handling stays in the host.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Click listener that asks the host to show its exit dialog.
 */
final class QuitClickListener implements View.OnClickListener {
    private BaseTabActivity host;

    /**
     * Binds activity for listener operations.
     */
    QuitClickListener(BaseTabActivity host) {
        this.host = host;
    }

    /**
     * Handles click by showing exit dialog.
     */
    @Override
    public final void onClick(View v) {
        host.showExitDialog();
    }
}
