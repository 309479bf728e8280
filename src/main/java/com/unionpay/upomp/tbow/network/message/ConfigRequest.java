/*
 * Sends a body supplied whole by the caller and keeps two reply values: the text of pluginSerialNo
 * in configResponse and the text of configBody in configBody.
 */
package com.unionpay.upomp.tbow.network.message;

import com.unionpay.upomp.tbow.network.GatewayRequest;

/**
 * Plugin init (PluginInit.Req): answers the plugin serial number and, when the config changed, the
 * new config text (Base64).
 */
public class ConfigRequest extends GatewayRequest {

	/**
	 * Both fields start null and stay null when the reply lacks the tag.
	 */
	public String configResponse;
	public String configBody;
	private String requestBody;

	public ConfigRequest(String requestBody) {
		this.requestBody = requestBody;
	}

	public void appendBody() {
		xmlBuffer.appendString(requestBody);
	}

	protected void onValue(String name, String value) {
		if (name.equals("pluginSerialNo"))
			configResponse = value;
		else if (name.equals("configBody"))
			configBody = value;
	}
}
