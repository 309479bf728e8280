/*
 * Runs on a sender thread. It encodes the request, POSTs it, passes a 200 response to
 * request.readStream, and writes the outcome to sender.state: 2 for success, 3 for a failed
 * request, 4 for a timeout. Its finally block always calls sender.stop().
 */
package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class RequestTask implements Runnable {

	private final XmlRequest request;
	private RequestSender sender;

	RequestTask(RequestSender sender, XmlRequest request) {
		super();
		this.sender = sender;
		this.request = request;
	}

	@Override
	public final void run() 
	{
		// running is checked only once, before the work starts. An interrupted sleep returns early
		// and leaves state at 1.
		if (sender.running) 
		{
			try 
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e1) 
			{
				e1.printStackTrace();
				return;
			}
			// Encoding happens here, so request.key is replaced before the reply arrives.
			byte[] outputInByte = request.getRequestBody().getBytes();
			InputStream serverStream = null;
			try
			{
				URL xmlUrl = new URL(request.getUrl());
				HttpURLConnection urlConn;
				if (xmlUrl.getProtocol().toLowerCase().equals("https")) 
				{
					// setDefaultHostnameVerifier is static, so it applies to every later HTTPS
					// connection in the process, not just this one.
					urlConn = (HttpsURLConnection) xmlUrl.openConnection();
					((HttpsURLConnection) urlConn).setDefaultHostnameVerifier(sender.hostnameVerifier);
				}
				else 
				{
					urlConn = (HttpURLConnection) xmlUrl.openConnection();
				}
				urlConn.setRequestProperty("Authorization", "Basic");
				urlConn.setRequestProperty("User-Agent", "Mozilla/5.0");
				urlConn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
				urlConn.setRequestProperty("SessionID", request.sessionId);
				urlConn.setRequestMethod("POST");
				// A timeout of 0 would mean wait forever, so this falls back to 30000 ms for both
				// connect and read.
				if (XmlRequest.timeout != 0) {
    				urlConn.setReadTimeout(XmlRequest.timeout);
    				urlConn.setConnectTimeout(XmlRequest.timeout);
				}
				else {
					urlConn.setReadTimeout(30000);
                    urlConn.setConnectTimeout(30000);
				}
				urlConn.setDoOutput(true);
				urlConn.setDoInput(true);
				urlConn.connect();
				OutputStream out = urlConn.getOutputStream();
				out.write(outputInByte);
				out.flush();
				out.close();
				if (urlConn.getResponseCode() != 200)
				{
					sender.state = 3;
				}
				else 
				{
					serverStream = urlConn.getInputStream();

					// The response is read only if no reset() happened meanwhile. Unchecked
					// exceptions from parsing are not caught here, so state stays 1.
					if (sender.state == 1) 
					{
						request.readStream(serverStream);
						sender.state = 2;
					}
				}
			}
			catch (InterruptedIOException e) 
			{
				// InterruptedIOException covers socket timeouts. It must be caught before
				// IOException, which is its superclass.
				sender.state = 4;
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				sender.state = 3;
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					if (serverStream != null)
						serverStream.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}

				sender.stop();
			}
		}
	}
}
