/*
 * Shows the raw resource "readme" as plain text. onCreate reads it in 1024-byte chunks into a
 * buffer and decodes the whole as UTF-8. If reading throws, message 45 is posted and the text view
 * is left empty.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class UserProtocolActivity extends BasePayActivity {
	
	private TextView protocolText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_userprotocal"));
		protocolText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_content"));
		String strFromIsToStr = "";

		try {
			int TONGYONG = MyBaseActivity.getResourceId("raw", "readme");
			InputStream inputstream = this.getResources().openRawResource(TONGYONG);
			byte[] temp = new byte[1024];
			int length = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// read returns -1 only at the end of the stream, and each pass writes only the bytes
			// actually read.
			while ((length = inputstream.read(temp)) != -1) {
				bos.write(temp, 0, length);
			}
			strFromIsToStr = new String(bos.toByteArray(), "UTF-8");

			bos.close();
			inputstream.close();
		
		} catch (Exception e) {
			postDecodedMessage(ConstantStrings.strings[45]);
			e.printStackTrace();
		}

		protocolText.setText(strFromIsToStr);

	}
	
	@Override
	public void close(){
		super.close();
	}

}
