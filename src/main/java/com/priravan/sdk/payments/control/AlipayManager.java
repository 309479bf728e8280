/*
 * Runs an Alipay payment in two background steps that share this object's fields. startPayment
 * first checks for the com.alipay.android.app package. If it is missing, a PluginInstallThread
 * copies a bundled APK into the cache directory and posts message 0, which onMessage turns into an
 * install prompt. Otherwise an AlipayPayTask fills payData from the server, and its success starts
 * a PaymentResultTask that fills payResult from the remote service. That task then has verifyOrder
 * parse the reply and check its RSA signature, so payData must be set before queryPayResult runs
 * and payResult before verifyOrder reads it.
 */
package com.priravan.sdk.payments.control;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Message;

import com.priravan.sdk.payments.LoadingDialog;
import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.sdk.payments.model.AccountInfo;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.model.SignedOrder;
import com.priravan.sdk.payments.util.Base64;
import com.priravan.sdk.payments.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import org.json.JSONObject;

public class AlipayManager extends BasePaymentManager {
	/**
	 * Created only on the not-installed path of startPayment, and dismissed by onMessage when the
	 * plugin message arrives.
	 */
	private LoadingDialog progressDialog;
	/**
	 * Replaced with a new SignedOrder by each PaymentResultTask.doRequest and filled by
	 * AlipayServiceHelper.pay; read back in PaymentResultTask.onSuccess.
	 */
	SignedOrder payResult;
	/**
	 * Set by AlipayPayTask.doRequest; its AccountInfo and order id are read after that task
	 * succeeds.
	 */
	PaymentResponse payData;

	public AlipayManager(PaymentsActivity activity, RequestOrderInfo orderInfo) {
		super(activity, orderInfo);
	}

	void queryPayResult(AccountInfo accountInfo) {
		new PaymentResultTask(this, this, getActivity(), accountInfo).start();
	}

	/**
	 * 可以验证服务端的返回数据签名是否合法
	 * 
	 * @param content
	 *            待签名数据
	 * @param signature
	 *            签名
	 * @param publicKey
	 *            分配给开发商公钥
	 * @return 布尔值
	 */
	public static boolean verifyRsaSignature(String content, String signature,
                                             String publicKey) {

		// Any exception (bad Base64, malformed key, encoding) is printed and ends in false, the
		// same answer as a signature that does not match.
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// The key string is Base64 of an X.509 encoded public key.
			byte[] encodedKey = Base64.decode(publicKey);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signatureChecker = java.security.Signature
					.getInstance("SHA1WithRSA");
			signatureChecker.initVerify(pubKey);
			signatureChecker.update(content.getBytes("utf-8"));

			boolean bverify = signatureChecker.verify(Base64.decode(signature));
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private void startPayRequest(final PayChannelInfo request) {
		PaymentTask payTask = new AlipayPayTask(this, this, getActivity(),
				request);
		payTask.setMessage("获取支付所需数据");
		payTask.start();
	}

	/**
	 * Splits on separator (a regex for String.split), then takes each piece's key up to its first
	 * '=' and the rest as value, so values may hold '='. Example: "a=1;b=x=y" with ";" gives a=1
	 * and b=x=y. A later duplicate key overwrites the earlier one. A piece without '=' makes
	 * substring throw; the catch keeps only the pairs parsed before it.
	 */
	public static JSONObject parseParams(String param, String separator) {
		JSONObject result = new JSONObject();
		try {
			String[] strArr = param.split(separator);
			for (int i = 0; i < strArr.length; i++) {
				String[] k_v = strArr[i].split("=");
				result.put(k_v[0], strArr[i].substring(k_v[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onMessage(Message msg) {
		// Dismissed before handling, because the loading dialog from startPayment stays up until
		// the copy thread reports back.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (msg.what) {
		// Message 0 comes from PluginInstallThread after the copy. The positive button installs
		// through InstallPluginClickListener; the negative one just closes.
		case 0:
			AlertDialog.Builder makeSurService = new AlertDialog.Builder(
					getActivity());
			makeSurService
					.setMessage("为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
			makeSurService.setPositiveButton("确定",
					new InstallPluginClickListener(this));
			makeSurService.setNegativeButton("返回", null);
			makeSurService.show();
			break;

		default:

			break;
		}

	}

	public void startPayment(PayChannelInfo request) {
		if (!isAlipayInstalled()) {
			progressDialog = new LoadingDialog(getActivity());
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在检测安全支付服务版本");
			progressDialog.show();
			// The asset copy runs off the main thread; its end comes back through the handler as
			// message 0.
			new PluginInstallThread(this).start();
		} else {
			startPayRequest(request);
		}
	}

	/**
	 * Joins permission and path into one command string for Runtime.exec; only an IOException from
	 * starting the process is caught, and the process is not waited on.
	 */
	public void chmodFile(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks every installed package and matches the name case-insensitively; a match sets the flag
	 * and the loop carries on to the end.
	 */
	public boolean isAlipayInstalled() {
		boolean bRet = false;
		List<PackageInfo> packages = getActivity().getPackageManager()
				.getInstalledPackages(0);
		for (int x = 0; x < packages.size(); x++) {
			if (packages.get(x).packageName
					.equalsIgnoreCase("com.alipay.android.app")) {
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Returns 0 on any parse failure, 1 when the sign type is not RSA or the signature does not
	 * verify, and 2 when it verifies; PaymentResultTask compares against 1 and 2.
	 */
	public int verifyOrder(String signedOrder, String publicKey) {
		final int RET_FAIL = 0;
		final int RET_INVALID_SIGN = 1;
		final int RET_SUCCEED = 2;

		int ret = RET_FAIL;
		try {
			JSONObject objResult = parseParams(signedOrder, ";");
			// The value under "result" is expected wrapped in one character at each end, such as
			// braces, which are stripped next.
			String resultStr = objResult.getString("result");

			// 验证签名, 获取signType,sign信息
			String tmpStr = resultStr.substring(1, resultStr.length() - 1);

			// The inner string is split on '&'. For ...&sign_type="RSA"&sign="abc", quote removal
			// gives RSA and abc.
			String signType = (objResult = parseParams(tmpStr, "&"))
					.getString("sign_type").replace("\"", "");
			String sign = objResult.getString("sign").replace("\"", "");

			// 仅参与signType加密的字符串
			tmpStr = tmpStr.substring(0, tmpStr.indexOf("&sign_type="));

			// The signed content is the inner string up to "&sign_type=", so every field before it
			// takes part and sign_type and sign do not.
			if (!signType.equalsIgnoreCase("RSA")
					|| AlipayManager.verifyRsaSignature(tmpStr, sign, publicKey) == false) {
				return RET_INVALID_SIGN;
			}
			ret = RET_SUCCEED;
		} catch (Exception e) {
			e.printStackTrace();
			ret = RET_FAIL;
		}
		return ret;
	}

	/**
	 * Copies the asset to cacheDir/temp.apk in 1024-byte chunks. It returns that path, or null
	 * after an IOException. InstallPluginClickListener rebuilds the same path rather than using
	 * this return value.
	 */
	public String copyPluginToCache() {
		String desPath = null;
		try {
			desPath = getActivity().getCacheDir() + "/temp.apk";
			// 待链入的apk

			FileOutputStream fos = new FileOutputStream(new File(desPath));
			// apk所在assets路径
			InputStream fis = getActivity().getAssets().open(
					"alipay_plugin_20120428msp.apk");

			byte[] buffer = new byte[1024];
			int read;
			while ((read = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			fis.close();
			fos.close();
		} catch (java.io.IOException e) {
			desPath = null;
			Logger.logError("Error AlipayManager copyLocalPluginToCache !!");
		}
		return desPath;
	}
}
