package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener that switches the virtual keyboard to the symbol panel
 */
final class PanelSwitchCListener implements View.OnClickListener {
    private Mk host;

    /**
     * Constructs listener binding to host activity
     */
    PanelSwitchCListener(Mk activity) {
        host = activity;
    }

    /**
     * Toggles to symbol mode.
     */
    @Override
    public final void onClick(View v) {
        // Blocked while on symbols or in either PIN mode. The letter case state is left as it is.
        if (host.pressCount != 2
                && !Mk.isShortPin
                && !Mk.isSixDigitPin) {
            host.numberPanel.setVisibility(View.GONE);
            host.letterPanel.setVisibility(View.GONE);
            host.signPanel.setVisibility(View.VISIBLE);
            host.typeNumberButton.setBackgroundColor(Mk.getInactiveColor(host));
            host.typeLetterButton.setBackgroundColor(Mk.getInactiveColor(host));
            int bgResId = Mk.getResourceId("drawable",
                    "virtual_keyboard_btn_img_type_on");
            host.typeSignButton.setBackgroundResource(bgResId);
            host.pressCount = 2;
            Mk.refreshKeyboard(host);
        }
    }
}
