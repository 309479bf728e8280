/*
 * Handles touches on the digit keys of the virtual keyboard. On press it finds the key through its
 * Integer tag, passes that button and getPopupOffsetX to appendKey, then plays the click sound. On
 * release it closes the host's popup if it is showing. Unlike the letter and symbol listeners,
 * every digit key gets the same offset, with no per-key adjustment.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for keyboard keys
 */
final class NumberKeyTouchListener implements View.OnTouchListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    NumberKeyTouchListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Processes key press and dismisses popup.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each key's tag must be an Integer index into numberButtons; any other tag fails
            // here.
            int keyIndex = (Integer) v.getTag();
            VirtualKeyboardActivity.appendKey(host, host.numberButtons[keyIndex],
                    VirtualKeyboardActivity.getPopupOffsetX(host));
            VirtualKeyboardActivity.playClickSound(host);
        }

        // A release with no popup showing does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
