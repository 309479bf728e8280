/*
 * Runs a UnionPay payment. startPayment starts a UnionPayTask, which fills payData and launches
 * the UnionPay activity. parseResponse, when called, reads the string returned by z.a(), pulls
 * respCode and respDesc out of it with a pull parser, and shows the outcome. Code "0000"
 * broadcasts flag 1 and finishes on dismiss; "9000" and "9001" do nothing; anything else shows the
 * description and broadcasts flag 2. onMessage is empty because this manager posts no messages.
 */
package com.priravan.sdk.payments.control;

import android.content.Intent;
import android.os.Message;
import android.util.Xml;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.util.Logger;
import com.unionpay.upomp.tbow.activity.z;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class UnionPayManager extends BasePaymentManager {
	PaymentResponse payData;

	public UnionPayManager(PaymentsActivity activity, RequestOrderInfo orderInfo) {
		super(activity, orderInfo);
	}
	
	public void parseResponse() {
		String xml = z.a();
		// Only a non-null string containing "UpPay.Rsp" is handled; anything else leaves the
		// method with no dialog and no broadcast.
		if (xml != null && xml.contains("UpPay.Rsp")) {
			String code = null;
			// Kept as the message when no respDesc element is found or parsing fails early.
			String desc = "数据解析错误";
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(new StringReader(xml));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// Tag names are compared case-insensitively, and nextText reads the
						// element's text; if a tag repeats, its last value wins.
						if ("respCode".equalsIgnoreCase(parser.getName())) {
							code = parser.nextText();
							Logger.logError("respCode = " + code);
						} else if ("respDesc".equalsIgnoreCase(parser.getName()))
							desc = parser.nextText();
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				Logger.logError("Error BankManager checkResponse !!");
			}
			MessageDialog dlg = new MessageDialog(getActivity());
			if ("0000".equals(code)) {
				dlg.setMessage("成功支付" + getOrderInfo().getPrice() + "元");
				dlg.setPositiveListener(null);
				dlg.setOnDismissListener(new UnionPayDismissListener (this));
				dlg.show();
				
				Intent data = new Intent("com.priravan.pay.receiver_action");
				data.putExtra("flag", 1);
				data.putExtra("which", getOrderInfo().getWhich());
				// payData comes from UnionPayTask.doRequest, so that task must have run first.
				data.putExtra("orderId", payData.getOrderId());
				data.putExtra("price", getOrderInfo().getPrice());
				
				data.setPackage(getActivity().getPackageName());
				getActivity().sendBroadcast(data);
			} else if ("9000".equals(code) || "9001".equals(code)) {
				
			} else {
				dlg.setMessage(desc);
				dlg.showFor(3000);
				
				Intent data = new Intent("com.priravan.pay.receiver_action");
				data.putExtra("flag", 2);
				data.putExtra("which", getOrderInfo().getWhich());
				data.putExtra("orderId", payData.getOrderId());
				data.putExtra("price", getOrderInfo().getPrice());
				
				data.setPackage(getActivity().getPackageName());
				getActivity().sendBroadcast(data);
			}
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	public void startPayment(PayChannelInfo request) {
		PaymentTask payTask = new UnionPayTask(this, this, getActivity(),
				request);
		payTask.setMessage("获取支付所需数据");
		payTask.start();
	}
}
