/*
 * Dialog button listener that starts a DownloadThread, which reaches the manager and its update
 * URL back through this listener.
 */
package com.priravan.sdk.payments.update;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener{
	final UpdateChecker manager;
	
	DownloadClickListener(UpdateChecker manager){
		this.manager = manager;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		new DownloadThread(this).start();
	}
}
