/*
 * Cancel listener for an UpdateChecker dialog; its callback takes no action and sends no message.
 */
package com.priravan.sdk.payments.update;

import android.content.DialogInterface;

final class UpdateCancelListener  implements DialogInterface.OnCancelListener{
	final UpdateChecker manager;

	UpdateCancelListener(UpdateChecker manager){
		this.manager = manager;
	}

	public final void onCancel(DialogInterface dialog)
	{
		
	}
}
