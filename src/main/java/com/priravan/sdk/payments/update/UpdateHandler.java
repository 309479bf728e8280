/*
 * Handler that turns numbered messages from the update threads into work on the UpdateChecker's
 * shared dialogs. 10 and 11 close the dialogs and end the check, 12 only closes them, 13 shows the
 * update prompt, 14 and 15 create and advance a download progress dialog, and 16 opens the
 * downloaded APK in the installer.
 */
package com.priravan.sdk.payments.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

final class UpdateHandler extends Handler{
	final UpdateChecker manager;

	UpdateHandler(UpdateChecker manager){
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		// Shows a failure toast and log entry before the shared cleanup below.
		case 11:
			Toast.makeText(manager.activity, "下载失败！", Toast.LENGTH_SHORT)
					.show();
			Log.i("SDK", "下载新版本失败！");
			// falls through to the same cleanup as case 10
		case 10:
			if (manager.progressDialog != null && manager.progressDialog.isShowing())
				manager.progressDialog.cancel();
			manager.progressDialog = null;
			if (manager.alertDialog != null && manager.alertDialog.isShowing())
				manager.alertDialog.cancel();
			UpdateChecker.clearAlertDialog(manager);
			// Only this path, not 12, calls notifyCheckFinished.
			UpdateChecker.notifyCheckFinished(manager);
			break;
		case 12:
			if (manager.progressDialog != null && manager.progressDialog.isShowing())
				manager.progressDialog.cancel();
			manager.progressDialog = null;
			if (manager.alertDialog != null && manager.alertDialog.isShowing())
				manager.alertDialog.cancel();
			UpdateChecker.clearAlertDialog(manager);
			break;
		case 13:
			UpdateChecker.showUpdateDialog(manager);
			break;
		case 14:
			// The first 14 creates the dialog; a later 14 while it shows sets the maximum from
			// arg1, say 2048, and each 15 adds its arg1, so four 15s of 512 fill it.
			if (manager.progressDialog == null){
				manager.progressDialog = new ProgressDialog(
						manager.activity);
				manager.progressDialog.setTitle("提示");
				manager.progressDialog.setMessage("正在连接网络，请稍等...");
				manager.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				manager.progressDialog.setCancelable(false);
				manager.progressDialog.show();
			}else if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
					manager.progressDialog
							.setMessage("正在快速下载中，请稍等...");
					manager.progressDialog
							.setMax(msg.arg1);
			}
			break;
		case 15:
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) 
				manager.progressDialog.setProgress(manager.progressDialog.getProgress()
							+ msg.arg1);
				// This break runs whether or not the dialog was showing, since the if body is only
				// the setProgress call.
				break;
		case 16:
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing())
				manager.progressDialog.cancel();
			manager.progressDialog = null;
			Context context = manager.activity;
			// The file is expected in the cache directory as temp.apk; chmod 644 makes it readable
			// by the installer, and a failed chmod is only printed before the intent is sent
			// anyway.
			String apkPath = context.getCacheDir() + "/temp.apk";
			try {
				String[] command = {"chmod", "644", apkPath};
				Runtime.getRuntime().exec(command).waitFor();
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
			}  
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + context.getCacheDir()
							+ "/temp.apk"),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			break;
		}
	}
}
