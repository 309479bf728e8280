package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Click listener that clears the virtual keyboard input
 */
final class ClearKeyListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    ClearKeyListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Clears the PIN input and refreshes keyboard state.
     */
    @Override
    public final void onClick(View v) {
        // Clears first, so the refresh that follows draws the emptied input.
        VirtualKeyboardActivity.deleteLastChar(host);
        VirtualKeyboardActivity.playClickSound(host);
    }
}
