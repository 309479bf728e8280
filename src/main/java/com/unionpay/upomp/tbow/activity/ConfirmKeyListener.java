/*
 * Ends a virtual keyboard session: it hands a result back to the starting activity, closes the
 * keyboard and resets its static mode flags for the next opening.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * Confirm button listener for virtual keyboard
 */
final class ConfirmKeyListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    ConfirmKeyListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Sets result intent and finishes activity.
     */
    @Override
    public final void onClick(View v) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(VirtualKeyboardActivity.resourceClassPath,
                VirtualKeyboardActivity.resourceClassPath);
        host.setResult(10, returnIntent);
        host.finish();
        // These flags are static and outlive the activity. The opening listeners set isShortPin or
        // isSixDigitPin after starting it, so they are cleared here or the next session would open
        // in the old mode.
        VirtualKeyboardActivity.isFirstInput = true;
        VirtualKeyboardActivity.isShortPin = false;
        VirtualKeyboardActivity.isSixDigitPin = false;
        VirtualKeyboardActivity.playClickSound(host);
    }
}
