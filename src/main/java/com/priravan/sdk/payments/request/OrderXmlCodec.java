/*
 * Encodes and decodes the ApplyOrder call. buildSignSource joins the order fields into the string
 * to sign. writeBody writes those fields as XML elements, and parseResponse reads the reply into a
 * PaymentResponse plus a two-string status. Both the sign source and the body end with
 * buildExtInfo's Base64 payload. For pay type "1" that payload carries device, user and card data
 * in an Info document; for any other type it is the Base64 of "N". For pay type "3" the reply's
 * Ext becomes an AccountInfo holding a signed query string, and for "2" the decoded text is kept
 * as it is.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.util.Xml;

import com.priravan.sdk.payments.model.AccountInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.util.AssetUtils;
import com.priravan.sdk.payments.util.Base64;
import com.priravan.sdk.payments.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class OrderXmlCodec extends BaseRequest
{
  public OrderXmlCodec(Context context)
  {
    super(context);
  }

  @Override
  protected String getOperation()
  {
    // The operation name ApplyOrder also labels the Ext log line in parseResponse.
    return "ApplyOrder";
  }

  @Override
  protected String buildSignSource(Object[] arrayOfObject)
  {
    // Values are joined with no separator, so "AB" + "C" and "A" + "BC" give the same source.
    // getCallBack() must not be null.
    RequestOrderInfo localRequestOrderInfo = (RequestOrderInfo)arrayOfObject[0];
    String str1 = "";

    // Only "1" adds BackInfo here, while writeBody writes the BackInfo tag for every callback
    // value except "0".
    if (localRequestOrderInfo.getCallBack().equals("1")) {
      str1 = localRequestOrderInfo.getBackInfo();
    }

    // Example: order "A1", channel "7", type "2", price 100 and callback "0" give "A1" + "7" + "2"
    // + normalized desc + "100" + normalized "0" + "" + Base64 of "N".
    return
      localRequestOrderInfo.getOrderNo() +
      localRequestOrderInfo.getChannelId() +
      localRequestOrderInfo.getPayType() +
      AssetUtils.normalize(localRequestOrderInfo.getProductDesc()) +
      localRequestOrderInfo.getPrice() +
      AssetUtils.normalize(localRequestOrderInfo.getCallBack()) + 
      str1 + buildExtInfo(localRequestOrderInfo);
  }

  @Override
  protected void writeBody(Object[] arrayOfObject, XmlSerializer paramXmlSerializer)
    throws IOException
  {
    // The order info is the first argument, as in buildSignSource.
    RequestOrderInfo requestOrderInfo = (RequestOrderInfo) arrayOfObject[0];
    paramXmlSerializer.startTag(null, "Ts");
    paramXmlSerializer.text(requestOrderInfo.getOrderNo());
    paramXmlSerializer.endTag(null, "Ts");

    paramXmlSerializer.startTag(null, "Num");
    paramXmlSerializer.text(requestOrderInfo.getChannelId());
    paramXmlSerializer.endTag(null, "Num");

    paramXmlSerializer.startTag(null, "Type");
    paramXmlSerializer.text(requestOrderInfo.getPayType());
    paramXmlSerializer.endTag(null, "Type");

    paramXmlSerializer.startTag(null, "Desc");
    // Desc and CallBack are normalized the same way as in the sign source, so the two stay
    // consistent.
    paramXmlSerializer.text(AssetUtils.normalize(requestOrderInfo.getProductDesc()));
    paramXmlSerializer.endTag(null, "Desc");

    paramXmlSerializer.startTag(null, "Amount");
    paramXmlSerializer.text(String.valueOf(requestOrderInfo.getPrice()));
    paramXmlSerializer.endTag(null, "Amount");

    paramXmlSerializer.startTag(null, "CallBack");
    paramXmlSerializer.text(AssetUtils.normalize(requestOrderInfo.getCallBack()));
    paramXmlSerializer.endTag(null, "CallBack");

    if (!requestOrderInfo.getCallBack().equals("0")) {
      paramXmlSerializer.startTag(null, "BackInfo");
      paramXmlSerializer.text(requestOrderInfo.getBackInfo());
      paramXmlSerializer.endTag(null, "BackInfo");
    }

    paramXmlSerializer.startTag(null, "Ext");
    // Ext is rebuilt here rather than reused. It matches the signed value only while the order
    // info is unchanged between the two calls.
    String ext = buildExtInfo(requestOrderInfo);
    paramXmlSerializer.text(ext);
    paramXmlSerializer.endTag(null, "Ext");
  }

  @Override
  protected String[] parseResponse(Object[] oArr, String paramString)
  {
    // result[0] receives the St text and result[1] the Dc text. Either stays null if its tag is
    // absent.
    String[] result = new String[2];
    XmlPullParser localXmlPullParser = Xml.newPullParser();
    PaymentResponse paymentResponse = (PaymentResponse) oArr[0];
    try
    {
      localXmlPullParser.setInput(new StringReader(paramString));

      // Event 1 is XmlPullParser.END_DOCUMENT. On a parse error the catch keeps whatever was
      // filled in so far and returns it.
      for (int i = localXmlPullParser.getEventType(); i != 1; i = localXmlPullParser.next()) {
        switch (i) {
        case XmlPullParser.START_TAG:
          String name = localXmlPullParser.getName();
          if ("Ts".equalsIgnoreCase(name)) {
            paymentResponse.setCode(localXmlPullParser.nextText());
          } else if ("Oid".equalsIgnoreCase(name)) {
            paymentResponse.setOrderId(localXmlPullParser.nextText());
          } else if ("Type".equalsIgnoreCase(name)) {
            paymentResponse.setPayType(localXmlPullParser.nextText());
          } else if ("St".equalsIgnoreCase(name)) {
            result[0] = localXmlPullParser.nextText();
          } else if ("Dc".equalsIgnoreCase(name)) {
            result[1] = localXmlPullParser.nextText();
          } else {
            // Tags not listed above are skipped, and parsing continues at the next event.
            if (!"Ext".equalsIgnoreCase(name)) break;
            String ext = Base64.decode(localXmlPullParser.nextText(), "UTF-8");
            Logger.logError("Reponse Cid = ApplyOrder <Ext> " + ext);
            // The pay type checked here is whatever Type set earlier in this pass, or what the
            // response already held. So an Ext that comes before Type is handled by the earlier
            // value.
            if ("3".equalsIgnoreCase(paymentResponse.getPayType())) {
              paymentResponse.setData(this.parseSignedContent(ext));
            }
            else if ("2".equalsIgnoreCase(paymentResponse.getPayType()))
              paymentResponse.setRawData(ext);
          }
        }
      }
    }
    catch (Exception e) {
      Logger.logException(e);
    }
    return result;
  }

  /**
   * Rebuilds a query string: the content, then &sign="<url-encoded sign>", then &sign_type="RSA".
   * That string becomes the pay info and publickey the public key. On error, the partly filled
   * object is returned.
   */
  private AccountInfo parseSignedContent(String string) {
    StringBuilder content = new StringBuilder();
    AccountInfo localAccountInfo = new AccountInfo();
    try {
      // The Ext text is URL-decoded before it is parsed as XML.
      string = URLDecoder.decode(string, "UTF-8");
      XmlPullParser localXmlPullParser = Xml.newPullParser();
      localXmlPullParser.setInput(new StringReader(string));

      for (int i = localXmlPullParser.getEventType(); i != 1; i = localXmlPullParser.next())
        switch (i) {
        case XmlPullParser.START_TAG:
          String name = localXmlPullParser.getName();

          // Tags are appended in document order, so content must come before sign for the string
          // to read content&sign="...".
          if ("content".equalsIgnoreCase(name)) {
            content.append(localXmlPullParser.nextText());
          } else if ("sign".equalsIgnoreCase(name)) {
            content.append("&sign=");
            content.append("\"");
            // Example: sign "xy+z" becomes &sign="xy%2Bz". The one-argument encode uses the
            // platform default charset.
            content.append(URLEncoder.encode(localXmlPullParser.nextText()));
            content.append("\"");
          } else {
            if (!"publickey".equalsIgnoreCase(name)) break;
            localAccountInfo.setPublicKey(localXmlPullParser.nextText());
          }
          break;
        }

      // sign_type is appended even when no sign tag was found.
      content.append("&sign_type=").append("\"RSA\"");
      localAccountInfo.setPayInfo(content.toString());
      return localAccountInfo;
    }
    catch (Exception e) {
      Logger.logException(e);
    }
    return localAccountInfo;
  }

  /**
   * When the pay type is not "1" (including null), the Base64 of "N" is sent. Pay type "1"
   * sends the Base64 of an Info document with device, user and card details. Any failure while
   * writing falls back to "N" as well.
   */
  private String buildExtInfo(RequestOrderInfo paramReqApplyOrderInfo) {
    String str1 = null;
    // Putting the literal first means a null pay type takes this branch instead of throwing.
    if (!"1".equals(paramReqApplyOrderInfo.getPayType())) {
      str1 = "N";
      str1 = Base64.encode(str1);
    } else {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      try {
        ReqApplyOrderExtInfo localReqApplyOrderExtInfo = paramReqApplyOrderInfo.getExtInfo();
        XmlSerializer localXmlSerializer = Xml.newSerializer();
        localXmlSerializer.setOutput(localByteArrayOutputStream, "UTF-8");
        // The Info document is written into an in-memory byte buffer, declared as UTF-8 and
        // standalone.
        localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
        localXmlSerializer.startTag(null, "Info");

        // The device block comes first, followed by User and then Card, inside a single Info
        // element.
        writeDeviceInfo(localReqApplyOrderExtInfo, localXmlSerializer);

        localXmlSerializer.startTag(null, "User");
        localXmlSerializer.startTag(null, "Imei");
        try {
          localXmlSerializer.text(localReqApplyOrderExtInfo.getImei());
        } catch (Exception e) {
          Logger.logException(e);
          // If the IMEI cannot be written, fifteen zeros are used instead, the same fallback as
          // deviceid.
          localXmlSerializer.text("000000000000000");
        }
        localXmlSerializer.endTag(null, "Imei");

        localXmlSerializer.startTag(null, "Id");
        localXmlSerializer.text(localReqApplyOrderExtInfo.getUserId());
        localXmlSerializer.endTag(null, "Id");

        localXmlSerializer.startTag(null, "Email");
        localXmlSerializer.text(localReqApplyOrderExtInfo.getEmail());
        localXmlSerializer.endTag(null, "Email");

        localXmlSerializer.startTag(null, "Tel");
        try {
          localXmlSerializer.text(localReqApplyOrderExtInfo.getTel());
        } catch (Exception e) {
          localXmlSerializer.text("");
          Logger.logException(e);
        }
        localXmlSerializer.endTag(null, "Tel");
        localXmlSerializer.endTag(null, "User");

        localXmlSerializer.startTag(null, "Card");
        localXmlSerializer.startTag(null, "Cnum");
        localXmlSerializer.text(localReqApplyOrderExtInfo.getCardNumber());
        localXmlSerializer.endTag(null, "Cnum");

        localXmlSerializer.startTag(null, "Pwd");
        localXmlSerializer.text(localReqApplyOrderExtInfo.getCardPassword());
        localXmlSerializer.endTag(null, "Pwd");

        localXmlSerializer.startTag(null, "Amt");
        localXmlSerializer.text(String.valueOf(localReqApplyOrderExtInfo.getCardAmount()));
        localXmlSerializer.endTag(null, "Amt");

        localXmlSerializer.endTag(null, "Card");
        localXmlSerializer.endTag(null, "Info");
        localXmlSerializer.endDocument();
      } catch (Exception e) {
        Logger.logError("getExtInfo error:" + e);
        // A failure partway through discards the partial document, so the result is either a
        // complete Info or "N".
        return Base64.encode("N");
      }
      // The Base64 covers the serialized UTF-8 bytes.
      str1 = Base64.encode(localByteArrayOutputStream.toByteArray());
    }
    return str1;
  }

  /**
   * Writes the device element. Failures on deviceid and IMSI fall back to fifteen zeros; on ip,
   * tel and net_type to an empty string; on device_type to "unknown"; on net_server to "4"; and on
   * mac to "null". Errors on os, os_ver and screen are not caught here, so they reach
   * buildExtInfo, which then sends "N".
   */
  private void writeDeviceInfo(ReqApplyOrderExtInfo reqApplyOrderExtInfo, XmlSerializer xmlSerializer)
          throws IOException
  {
    xmlSerializer.startTag(null, "device");

    xmlSerializer.startTag(null, "deviceid");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getImei());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("000000000000000");
    }
    xmlSerializer.endTag(null, "deviceid");

    xmlSerializer.startTag(null, "ip");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getIp());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("");
    }
    xmlSerializer.endTag(null, "ip");

    xmlSerializer.startTag(null, "os");
    xmlSerializer.text(reqApplyOrderExtInfo.getOs());
    xmlSerializer.endTag(null, "os");

    xmlSerializer.startTag(null, "os_ver");
    xmlSerializer.text(reqApplyOrderExtInfo.getOsVersion());
    xmlSerializer.endTag(null, "os_ver");

    xmlSerializer.startTag(null, "tel");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getTel());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("");
    }
    xmlSerializer.endTag(null, "tel");

    xmlSerializer.startTag(null, "device_type");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getDeviceType());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("unknown");
    }
    xmlSerializer.endTag(null, "device_type");

    xmlSerializer.startTag(null, "net_server");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getNetServer());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("4");
    }
    xmlSerializer.endTag(null, "net_server");

    xmlSerializer.startTag(null, "net_type");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getNetType());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("");
    }
    xmlSerializer.endTag(null, "net_type");

    xmlSerializer.startTag(null, "screen");
    xmlSerializer.text(reqApplyOrderExtInfo.getScreen());
    xmlSerializer.endTag(null, "screen");

    xmlSerializer.startTag(null, "IMSI");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getImsi());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("000000000000000");
    }
    xmlSerializer.endTag(null, "IMSI");

    xmlSerializer.startTag(null, "mac");
    try {
      xmlSerializer.text(reqApplyOrderExtInfo.getMac());
    } catch (Exception e) {
      Logger.logError(e.toString());
      xmlSerializer.text("null");
    }
    xmlSerializer.endTag(null, "mac");

    xmlSerializer.endTag(null, "device");
  }
}
