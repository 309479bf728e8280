/*
 * Thread that runs the APK download for the listener's UpdateChecker off the dialog's thread.
 */
package com.priravan.sdk.payments.update;

import android.util.Log;

final class DownloadThread extends Thread{
	final DownloadClickListener listener;
	
	DownloadThread(DownloadClickListener listener){
		this.listener = listener;
	}
      
	public final void run()
	{
		try{
			//下载 
			this.listener.manager.handler.sendEmptyMessage(10);
			this.listener.manager.downloadApk(this.listener.manager.updateUrl);
		}catch (Exception e){
			this.listener.manager.handler.sendEmptyMessage(11);
			Log.e("VersionControlUtils", String.valueOf(e));
		}
	}
}
