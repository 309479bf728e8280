/*
 * Copies the bundled plugin APK into the cache off the main thread, then posts message 0 so
 * AlipayManager.onMessage shows the install prompt; the copy's result is not checked.
 */
package com.priravan.sdk.payments.control;

class PluginInstallThread extends Thread {

	final AlipayManager manager;

	PluginInstallThread(AlipayManager alipayManager) {
		manager = alipayManager;
	}

	public void run() {
		manager.copyPluginToCache();
		manager.postMessage(0, null);
	}

}
