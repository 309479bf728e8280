package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Click listener that clears the virtual keyboard input
 */
final class CancelKeyListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    CancelKeyListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Clears input and refreshes keyboard state.
     */
    @Override
    public final void onClick(View v) {
        VirtualKeyboardActivity.deleteLastChar(host);
        VirtualKeyboardActivity.playClickSound(host);
    }
}
