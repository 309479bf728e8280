/*
 * When the user confirms the install prompt, runs chmod 644 on cacheDir/temp.apk so other apps can
 * read it, then opens it through ACTION_VIEW as a file URI with the APK MIME type. NEW_TASK is
 * added to the intent. The path must match the one copyPluginToCache writes.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallPluginClickListener implements DialogInterface.OnClickListener {
	final AlipayManager manager;

	InstallPluginClickListener(AlipayManager alipayManager) {
		manager = alipayManager;
	}

	public void onClick(DialogInterface dialog, int which) {
		manager.chmodFile("644",manager.getActivity().getCacheDir() + "/temp.apk");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://"
				+ manager.getActivity().getCacheDir() + "/temp.apk"),
				"application/vnd.android.package-archive");
		manager.getActivity().startActivity(i);

	}
}
