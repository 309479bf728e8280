/*
 * Switches the virtual keyboard from another panel to the symbol panel. After the switch only
 * signPanel is visible, typeSignButton has the "on" drawable looked up by name, and the other two
 * type buttons take a getTypeIndex colour. It then records panel 2, which the number and letter
 * switches read when deciding whether to act.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener that switches the virtual keyboard to the symbol panel
 */
final class SignPanelListener implements View.OnClickListener {
    private VirtualKeyboardActivity host;

    /**
     * Constructs listener binding to host activity
     */
    SignPanelListener(VirtualKeyboardActivity activity) {
        host = activity;
    }

    /**
     * Toggles to symbol mode.
     */
    @Override
    public final void onClick(View v) {
        // Blocked while on symbols or in either PIN mode. The letter case state is left as it is.
        if (host.currentPanel != 2
                && !VirtualKeyboardActivity.isShortPin
                && !VirtualKeyboardActivity.isSixDigitPin) {
            host.numberPanel.setVisibility(View.GONE);
            host.letterPanel.setVisibility(View.GONE);
            host.signPanel.setVisibility(View.VISIBLE);
            host.typeNumberButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            host.typeLetterButton.setBackgroundColor(VirtualKeyboardActivity.getTypeIndex(host));
            int bgResId = VirtualKeyboardActivity.getResourceId("drawable",
                    "virtual_keyboard_btn_img_type_on");
            host.typeSignButton.setBackgroundResource(bgResId);
            host.currentPanel = 2;
            VirtualKeyboardActivity.playClickSound(host);
        }
    }
}
