/*
 * Entry screen of the payment plugin. onCreate fetches keys from MyJni, parses the order XML
 * passed in the intent, and loads the configuration. The configuration comes either from a
 * previously downloaded encrypted file, checked against a digest kept in prefs, or from the
 * bundled asset, checked against a native value. It then starts a ConfigRequest. Each finished
 * request comes back through dismissIfDone. While the server returns a config body, it saves the
 * body and asks again. Once no body comes, it sends a SignRequest and hands the signed order to
 * Pm. loadFailed is shared state that stops the network start.
 */
package com.unionpay.upomp.tbow;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unionpay.upomp.tbow.activity.BasePayActivity;
import com.unionpay.upomp.tbow.activity.Pm;
import com.unionpay.upomp.tbow.network.MyJni;
import com.unionpay.upomp.tbow.network.MessageCodec;
import com.unionpay.upomp.tbow.network.XmlRequest;
import com.unionpay.upomp.tbow.network.message.ConfigRequest;
import com.unionpay.upomp.tbow.network.message.SignRequest;
import com.unionpay.upomp.tbow.network.message.XmlParser;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.ConfigHolder;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.HashUtil;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class paymain extends BasePayActivity {

	private ConfigRequest configRequest;
	private SignRequest signRequest;
	private ProgressBar progressBar;
	private TextView statusText;
	private ConfigHolder configHolder = new ConfigHolder();

	public static String deviceId;
	private String configXml = "";
	private String configData = "";
	private String configMd5 = "";
	private boolean loadFailed = false;

	/**
	 * loadFailed is the flag onCreate checks before it starts any request.
	 */
	private void showLoadError() {
		statusText.setText("加载出错");
		progressBar.setVisibility(View.INVISIBLE);
		loadFailed = true;
	}

	/**
	 * Reads the whole asset in 2024-byte chunks until read returns -1. The digest is taken over
	 * the encrypted text as stored, before decryption with configKey. On any exception, message 43
	 * is posted and configMd5 stays empty, so the digest check in onCreate fails.
	 */
	private void readAssetConfig() {
		try {
			InputStream inputStream = getAssets().open("upomp_tbow_config.xml");
			byte[] buf = new byte[2024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = 0;
			while ((len = inputStream.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			String localConfig = new String(baos.toByteArray(), "UTF-8");
			configXml = localConfig;
			configMd5 = HashUtil.digestHex(configXml.getBytes());
			ShareConfig.logVerbose("Md5_Config:", configMd5);

			configData = MessageCodec.decryptText(localConfig,
					configKey);
			baos.close();
			inputStream.close();
		} catch (Exception e) {
			postDecodedMessage(ConstantStrings.messages[43]);
		}
	}

	@Override
	public void close() {
		resetNetState();
		finishWithResult();
	}

	@Override
	protected void dismissIfDone() {
		// If handleNetErrors reports an error, nothing else runs.
		if (handleNetErrors())
			return;
		if (configRequest.isSuccess()) {
			// The plugin serial number is stored only once: when the pref is still empty and the
			// response carries one. It is kept encrypted with configKey and also set on XmlRequest
			// for later messages.
			if (prefs.getString(ShareConfig.pluginSerialNoKey, "").equals("")
					&& configRequest.configResponse != null) {
				String myPluginSerialNo = MessageCodec.encryptData(
						configRequest.configResponse, configKey);
				prefs.edit()
						.putString(ShareConfig.pluginSerialNoKey,
								myPluginSerialNo).commit();
				XmlRequest.setPluginSerialNo(configRequest.configResponse);
			}

			// A non-empty body means a new configuration was delivered. It is Base64-decoded and
			// applied, then saved encrypted to the "data" file. The digest of that ciphertext goes
			// into md5Key, and downloadedKey is set, so the next launch takes the file path.
			// Another ConfigRequest follows until a response comes back without a body.
			if (configRequest.configBody != null
					&& configRequest.configBody.length() > 0) {
				HashUtil.digestHex((configRequest.configBody
						+ deviceId).getBytes());
				configData = new String(Base64
						.decode(configRequest.configBody));
				applyConfig();
				String saveMd5 = HashUtil.digestHex(MessageCodec.encryptData(
						configData, dataFileKey).getBytes());
				ShareConfig.logError("saveMd5", saveMd5 + "");
				prefs.edit().putString(ShareConfig.md5Key, saveMd5).commit();
				prefs.edit().putBoolean(ShareConfig.downloadedKey, true)
						.commit();
				writeFile("data",
						MessageCodec.encryptData(configData, dataFileKey));
				configRequest = new ConfigRequest(orderInfo.requestBody);
				startNetConnect(configRequest);
			} else {
				// The first body-less response sends a SignRequest and returns. When that
				// finishes, configRequest is still the successful body-less one, so control comes
				// back here with signRequest set.
				if (signRequest == null) {
					ShareConfig.logError("sign", orderInfo.signData.length()
							+ "");
					signRequest = new SignRequest(orderInfo);
					startNetConnect(signRequest);
					return;
				}

				// On success, the signed order replaces orderInfo and is passed to Pm as
				// "myOrder", and this screen finishes.
				if (signRequest.isSuccess()) {
					orderInfo = signRequest.getOrderInfo();
					Intent intent = new Intent(this, Pm.class);
					intent.putExtra("myOrder", orderInfo);
					startActivity(intent);
					finish();
				} else {
					postText(signRequest.getErrorMessage());
					showLoadError();
				}

				resetNetState();
			}
		} else {
			postText(configRequest.getErrorMessage());
			showLoadError();
		}
	}

	public void applyConfig() {
		configHolder.apply(configData);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_splash"));

		TextView versionText = (TextView) findViewById(getResourceId("id",
				"textView_splash_version"));

		TextView copyrightText = (TextView) findViewById(getResourceId("id",
				"textView_splash_time"));
		String tesString = "©2002-2012";
		copyrightText.setText(tesString);

		statusText = ((TextView) findViewById(getResourceId("id",
				"tv_loading_dialog")));
		progressBar = ((ProgressBar) findViewById(getResourceId("id",
				"p_loading_dialog")));

		// The keys must be set before any configuration is decrypted, because both load paths use
		// dataFileKey or configKey.
		MyJni myJni = new MyJni();
		int keyIndex = myJni.encodePin(1, 2);
		nativeKey = myJni.getKey(keyIndex);
		nativeKey1 = myJni.getKey1(1);
		nativeKey2 = myJni.getKey2(2);
		textKey = myJni.getKey3(keyIndex);
		nativeKey4 = myJni.getKey4(2);
		dataFileKey = myJni.getKey7(1);
		configKey = myJni.getKey8(4);
		prefsKey = myJni.getKey9(1);
		secretKey = myJni.getSaveKey(1);
		// A failed parse calls showLoadError, which sets loadFailed so no request is started
		// below.
		if (getIntent().hasExtra("xml")) {
			XmlParser xmlParser = new XmlParser();
			if (!xmlParser.parse(getIntent().getStringExtra("xml")))
				showLoadError();
			orderInfo = xmlParser.getResult();
		}

		if (getIntent().hasExtra("packageName")) {
			packageName = getIntent().getStringExtra("packageName");
		}
		prefs = getSharedPreferences("SHARE_CONFIG_TAG", 0);
		deviceId = ((TelephonyManager) getSystemService("phone"))
				.getDeviceId();

		boolean downloaded = prefs
				.getBoolean(ShareConfig.downloadedKey, false);
		// downloadedKey is written only by dismissIfDone, so the bundled asset is used until a
		// server config has been saved.
		if (downloaded) {
			ShareConfig.log("readLocalConfig my save data");
			String localConfig = readFile("data");
			configXml = localConfig;
			if (configXml.equals("")) {
				postDecodedMessage(ConstantStrings.messages[43]);
			} else {
				// The file text is digested exactly as read back, matching how dismissIfDone
				// digested the ciphertext it wrote. A mismatch posts message 44 and skips
				// applyConfig.
				configMd5 = HashUtil.digestHex(configXml.getBytes());
				configData = MessageCodec.decryptText(configXml,
						dataFileKey);
				ShareConfig.logError("downloaded config", configData + "");
				String readSaveMd5 = prefs.getString(ShareConfig.md5Key, "");
				ShareConfig.logError("readSaveMd5", readSaveMd5 + "");
				// the stored config is only used if its digest matches the saved one
				if (configMd5.equals(readSaveMd5))
					applyConfig();
				else
					postDecodedMessage(ConstantStrings.messages[44]);
			}
		} else {
			ShareConfig.log("readLocalConfig res data");
			readAssetConfig();
			MyJni key56 = new MyJni();
			String key5 = key56.getKey5(5);
			key56.getKey6(6);
			// The asset digest must equal the value returned by getKey5, or message 44 is posted.
			if (configMd5.equals(key5)) {
				applyConfig();
			} else {
				postDecodedMessage(ConstantStrings.messages[44]);
			}
		}

		// Splitting on '-' gives ["16","02","1.0.0"], so the label shows "版本1.0.0" (version
		// 1.0.0). The full string is passed to XmlRequest.
		String[] versions = "16-02-1.0.0".split("-");
		if ((versions != null) && (versions[2] != null)) {
			versionText.setText("版本" + versions[2]);
		} else {
			versionText.setText("版本错误");
		}
		XmlRequest.setPluginVersion("16-02-1.0.0");

		initScreenSize();
		if (loadFailed) {
			showLoadError();
		} else {
			// The saved serial number is decrypted with configKey before use, mirroring how
			// dismissIfDone stored it.
			if ((prefs.getString(ShareConfig.pluginSerialNoKey, "") != null)
					&& (prefs.getString(ShareConfig.pluginSerialNoKey, "")
							.length() > 0))
				XmlRequest.setPluginSerialNo(MessageCodec.decryptText(prefs
						.getString(ShareConfig.pluginSerialNoKey, ""),
						configKey));

			configRequest = new ConfigRequest(orderInfo.requestBody);
			startNetConnect(configRequest);
			quickIds = readSplitPref(ShareConfig.userNameKey);
			cashIds = readSplitPref(ShareConfig.userMobileKey);

			// warn when the device appears to be rooted
			boolean flag = new File("/system/bin/su").exists();
			// The warning is only posted; the flow continues and the request already started is
			// not stopped.
			if (flag) {
				postDecodedMessage(ConstantStrings.messages[54]);

			}
		}
	}
}
