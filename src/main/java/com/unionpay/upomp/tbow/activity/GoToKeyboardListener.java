package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * Listener for navigating to virtual keyboard for new password entry.
 * Opens keyboard activity and sets step to PIN entry.
 */
final class GoToKeyboardListener implements View.OnClickListener {
    private UserInfoActivity host;

    /**
     * Creates listener with host reference.
     */
    GoToKeyboardListener(UserInfoActivity host) {
        this.host = host;
    }

    /**
     * Handles keyboard navigation click.
     * Sets password step to 3 and opens virtual keyboard with current PIN restored.
     */
    @Override
    public final void onClick(View v) {
        // The step is set before the keyboard opens; the activity starts only after this handler
        // returns.
        host.pwdStep = 3;
        Intent keyboardIntent = new Intent(host, VirtualKeyboardActivity.class);
        host.startActivity(keyboardIntent);
        VirtualKeyboardActivity.restorePin(host.pinCode);
    }
}
