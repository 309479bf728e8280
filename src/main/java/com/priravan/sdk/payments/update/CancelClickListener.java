/*
 * Dialog button listener that sends message 10 to the UpdateChecker's handler, which closes open
 * dialogs and runs the end-of-check path.
 */
package com.priravan.sdk.payments.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{
	final UpdateChecker manager;

	CancelClickListener(UpdateChecker manager)
	{
		this.manager = manager;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		manager.handler.sendEmptyMessage(10);
	}
}
