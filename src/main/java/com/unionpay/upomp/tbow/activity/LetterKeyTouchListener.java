/*
 * Handles touches on the letter keys of the virtual keyboard. On press it finds the key through
 * its Integer tag, passes that button and a vertical popup offset to appendKey, and plays the
 * click sound. On release it closes the host's popup if it is showing. It reads the host's
 * letterButtons, offsets and popupWindow directly.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

final class LetterKeyTouchListener implements View.OnTouchListener {
	private VirtualKeyboardActivity host;

	LetterKeyTouchListener(VirtualKeyboardActivity host) {
		this.host = host;
	}

	/**
	 * The view tag holds the key's index into letterButtons. The popup is placed on press and
	 * dismissed on release.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		int i = event.getAction();
		int kbcode = 0;
		if (i == MotionEvent.ACTION_DOWN) {
			kbcode = (Integer) v.getTag();
			 // Keys 9 and 18 add popupOffsetYAbove to the usual popup offset.
			 if (kbcode == 9 || kbcode == 18) {
			  VirtualKeyboardActivity.appendKey(host,
			  host.letterButtons[kbcode], host.popupOffsetY +
			  host.popupOffsetYAbove); } else {
			  VirtualKeyboardActivity.appendKey(host,
			  host.letterButtons[kbcode], host.popupOffsetY); }
			VirtualKeyboardActivity.playClickSound(host);
		}
		
		// Press and release are tested separately, so a move or cancel event does neither.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (host.popupWindow.isShowing()) {
				host.popupWindow.dismiss();
			}
		}
		
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}
