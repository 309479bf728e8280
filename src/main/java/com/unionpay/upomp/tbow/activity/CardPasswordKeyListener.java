/*
 * Password-button listener for AddCardActivity. It records which field the virtual keyboard fills,
 * opens VirtualKeyboardActivity, preloads it with the current password chars and requires a
 * six-digit PIN.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class CardPasswordKeyListener implements View.OnClickListener {

	private AddCardActivity activity;

	CardPasswordKeyListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/**
	 * 点击后弹出密码验证键盘
	 */
	@Override
	public final void onClick(View v) {
		// Target 0 pairs with cardPassChars and the six-digit flag; Cvn2KeyListener uses 1.
		activity.inputTarget = 0;
		// The keyboard's result comes back through VirtualKeyboardActivity's static fields, not
		// through an activity result.
		Intent intent = new Intent(activity, VirtualKeyboardActivity.class);
		activity.startActivity(intent);
		// These statics are set after startActivity, which still precedes the keyboard activity's
		// creation.
		VirtualKeyboardActivity.restorePin(activity.cardPassChars);
		VirtualKeyboardActivity.isSixDigitPin = true;
	}

}
