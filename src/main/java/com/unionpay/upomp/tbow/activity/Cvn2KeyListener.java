/*
 * Opens the virtual keyboard for the CVN2 field of an AddCardActivity. A click marks which field
 * is being edited, starts VirtualKeyboardActivity, and fills the keyboard's static state with the
 * host's current CVN2 characters in short-PIN mode.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class Cvn2KeyListener implements View.OnClickListener {

	private AddCardActivity activity;

	Cvn2KeyListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/** 点击后弹出密码验证键盘 Tap to pop up the password authentication keyboard. */
	@Override
	public final void onClick(View v) {
		// Target 1 pairs with cvn2Chars and isShortPin; the statics are set before the keyboard
		// activity is created.
		activity.inputTarget = 1;
		Intent intent = new Intent(activity, VirtualKeyboardActivity.class);
		activity.startActivity(intent);
		VirtualKeyboardActivity.restorePin(activity.cvn2Chars);
		VirtualKeyboardActivity.isShortPin = true;
	}

}
