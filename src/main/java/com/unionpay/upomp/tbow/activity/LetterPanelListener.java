/*
 * Switches the virtual keyboard from another panel to the letter panel and keeps panels and type
 * buttons in step. After the switch only letterPanel is visible, typeLetterButton has the "on"
 * drawable, and the other two type buttons take a colour from getTypeIndex. It writes the host's
 * currentPanel and lowerCase, which the number and symbol switches also use.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener that switches the virtual keyboard to the letter panel
 */
final class LetterPanelListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    LetterPanelListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Toggles to letter mode.
     */
    @Override
    public final void onClick(View v) {
        // Blocked while on letters or in either PIN mode, so a PIN stays numeric.
        if (host.currentPanel != 1
                && !VirtualKeyboardActivity.isShortPin
                && !VirtualKeyboardActivity.isSixDigitPin) {
            host.numberPanel.setVisibility(View.GONE);
            host.letterPanel.setVisibility(View.VISIBLE);
            host.signPanel.setVisibility(View.GONE);
            // getTypeIndex goes straight into setBackgroundColor, so its result is used as a
            // colour value.
            host.typeNumberButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            int bgResId = VirtualKeyboardActivity.getResourceId("drawable",
                    "virtual_keyboard_btn_img_type_on");
            host.typeLetterButton.setBackgroundResource(bgResId);
            host.typeSignButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            
            // The letter panel always opens in lowercase. Uppercase labels are reset here, and
            // lowerCase is forced to true below.
            if (!host.lowerCase) {
                int drawableId = VirtualKeyboardActivity.getResourceId("drawable",
                        "virtual_keyboard_btn_img_letter_a1");
                host.firstLetterButton.setBackgroundResource(drawableId);
                
                // lowerLetterLabels must be at least as long as letterButtons.
                for (int j = 0; j < host.letterButtons.length; j++) {
                    host.letterButtons[j].setText(host.lowerLetterLabels[j]);
                }
            }
            
            host.lowerCase = true;
            // currentPanel as the three panel listeners set it: 0 for numbers, 1 for letters, 2
            // for symbols.
            host.currentPanel = 1;
            VirtualKeyboardActivity.playClickSound(host);
        }
    }
}
