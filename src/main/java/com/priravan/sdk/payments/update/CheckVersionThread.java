/*
 * Background thread that posts the current version, app key and device XML to the update service
 * and parses the reply as a Java properties file. It stores the latest version and the download
 * URL on the UpdateChecker, then reports through the shared handler: 12 to close dialogs, followed
 * by 13 for a newer version or 10 to finish. No reply, no stream or any exception sends 10
 * instead.
 */
package com.priravan.sdk.payments.update;

import android.util.Log;

import com.priravan.pay.AnzhiWoPaymentsTypeActivity;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Properties;

final class CheckVersionThread extends Thread{
	private final String appKey;
	private final AnzhiWoPaymentsTypeActivity activity;
	final UpdateChecker manager;

	CheckVersionThread(UpdateChecker manager, AnzhiWoPaymentsTypeActivity activity, String appKey)
	{
		this.manager = manager;
		this.activity = activity;
		this.appKey = appKey;
	}

	public final void run(){
		try{
			Properties properties = new Properties();
			Object[] response = HttpUtil.doPost(this.activity, "http://pay.sdkhost.example:8080/web/sdk/update",
					String.format("<?xml version='1.0' encoding='UTF-8'?><Req><H><ver>%s</ver><appkey>%s</appkey></H>%s</Req>",
						manager.currentVersion, this.appKey,
						DeviceInfo.buildDeviceXml(this.activity)));
			if (response == null) {
				manager.handler.sendEmptyMessage(10);
				return;
			}
			// Element 1 of the doPost result is taken as the response body stream.
			InputStream inputStream = (InputStream)response[1];
			if(inputStream == null) {
				manager.handler.sendEmptyMessage(10);
				return;
			}
			PayLog.logErrorMessage("prop.load(is):" + inputStream.available());
			properties.load(inputStream);
			String name = properties.getProperty("name");
			manager.latestVersion = Float.parseFloat( properties.getProperty("version"));
			manager.updateUrl = properties.getProperty("url");
			String info = properties.getProperty("info");
			inputStream.close();
			Log.e("new version:", 
					"name:" + name + ";apkurl:" + manager.updateUrl
					+ ";info:" + URLDecoder.decode(info)
					+ ";version:" + manager.latestVersion
					+ ";nativeVersion:" + manager.currentVersion);
			manager.handler.sendEmptyMessage(12);
			// The floats compare directly: current 1.2 against latest 1.3 sends 13 to show the
			// update dialog; an equal or lower latest version falls through to 10.
			if(manager.currentVersion < manager.latestVersion){
				manager.handler.sendEmptyMessage(13);
				return;
			}
			manager.handler.sendEmptyMessage(10);
			return;
		}catch(Exception e){
			e.printStackTrace();
			manager.handler.sendEmptyMessage(10);
		}
	}
}
