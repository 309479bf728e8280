/*
 * Switches the virtual keyboard back to the number panel. It shows numberPanel and hides the other
 * two, gives typeNumberButton the "on" drawable and the other type buttons a getTypeIndex colour,
 * and calls shuffleNumberButtons. It then records panel 0 and plays the click sound. Unlike the
 * letter and symbol switches, it is not blocked in PIN modes and leaves lowerCase unchanged.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener that switches the virtual keyboard to the number panel
 */
final class NumberPanelListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    NumberPanelListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Toggles to numeric only mode.
     */
    @Override
    public final void onClick(View v) {
        // Clicking while already on numbers does nothing, so the digits are reshuffled only when
        // switching back.
        if (host.currentPanel != 0) {
            host.numberPanel.setVisibility(View.VISIBLE);
            host.letterPanel.setVisibility(View.GONE);
            host.signPanel.setVisibility(View.GONE);
            int bgResId = VirtualKeyboardActivity.getResourceId("drawable",
                    "virtual_keyboard_btn_img_type_on");
            host.typeNumberButton.setBackgroundResource(bgResId);
            host.typeLetterButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            host.typeSignButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            host.shuffleNumberButtons();
            host.currentPanel = 0;
            VirtualKeyboardActivity.playClickSound(host);
        }
    }
}
