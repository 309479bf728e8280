/*
 * Switches the host virtual keyboard between lower and upper case on each click. It swaps the
 * first letter button's image and relabels every letter button to match the new case, then plays
 * the click sound.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Case toggle listener for virtual keyboard
 */
final class CaseToggleListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    CaseToggleListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Toggles case mode and updates button labels.
     */
    @Override
    public final void onClick(View v) {
        // The flag is flipped first, so the branch below draws the new state. A click made in
        // lower case ends in the upper-case branch.
        host.lowerCase = !host.lowerCase;
        
        if (host.lowerCase) {
            // The drawable id is looked up by its resource name each time the key is clicked.
            int lowerRes = VirtualKeyboardActivity.getResourceId("drawable",
                    "virtual_keyboard_btn_img_letter_a1");
            host.firstLetterButton.setBackgroundResource(lowerRes);
            
            // Labels are read at the same index as the button, so both label arrays must be at
            // least as long as letterButtons or this loop throws.
            for (int i = 0; i < host.letterButtons.length; i++) {
                host.letterButtons[i].setText(host.lowerLetterLabels[i]);
            }
        } else {
            int upperRes = VirtualKeyboardActivity.getResourceId("drawable",
                    "virtual_keyboard_btn_img_letter_a2");
            host.firstLetterButton.setBackgroundResource(upperRes);
            
            for (int i = 0; i < host.letterButtons.length; i++) {
                host.letterButtons[i].setText(host.upperLetterLabels[i]);
            }
        }
        
        VirtualKeyboardActivity.playClickSound(host);
    }
}
