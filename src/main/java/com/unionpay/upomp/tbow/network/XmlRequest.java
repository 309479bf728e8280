/*
 * Base class for gateway requests. build() writes a fixed XML header, the subclass body from
 * appendBody, and the end tag into xmlBuffer. getRequestBody passes the request to the codec for
 * encryption. readStream returns the reply through the codec, which calls parseXml to dispatch
 * pull-parser events to the subclass hooks. Subclasses set the reading flags, and handleValue uses
 * them to store the result code, detail and message.
 */
package com.unionpay.upomp.tbow.network;

import android.os.Build;
import android.util.Xml;

import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.ByteAccumulator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlRequest {
    
    protected String serverHost = "http://payment-gateway.example";
    protected String path = "/qzjy/GateWay/deal.action";
    protected String backupHost = "http://203.0.113.10";
    protected String backupPath = "/qzjy/GateWay/deal.action";
    /**
     * This is static, so one session id is shared by every request and sent as the SessionID
     * header.
     */
    protected static String sessionId = "";
    /**
     * encodeRequest overwrites this with a fresh random key each time a body is encoded.
     */
    protected String key = "PLACEHOLDER_KEY_24_CHARS";
    public static void setTimeout(int timeout) {
       
    }

    /**
     * The value is in milliseconds. RequestTask uses 30000 when it is 0.
     */
    protected static int timeout = 30000;
    protected static String pluginVersion = "";
    protected static String pluginSerialNo = "";
    protected String requestName = "PluginInit.Req";
    public static void setPluginVersion(String version) {
        pluginVersion = version;
    }

    public static void setPluginSerialNo(String serialNo) {
        pluginSerialNo = serialNo;
    }
    
    public String getRequestName() {
        return requestName;
    }

    protected String appVersion = "1.0.0";

    protected String terminalModel = "";
    protected String terminalOs = "Android";
    /**
     * This is read from paymain.deviceId when each instance is constructed.
     */
    protected String terminalPhysicalNo = paymain.deviceId;

    protected MessageCodec codec = new MessageCodec();
    private String endTag = "</upomp>";
    protected ByteAccumulator xmlBuffer = new ByteAccumulator();

    /**
     * handleValue honours only one flag per value, in the order code, then detail, then message.
     */
    protected boolean readingMessage = false;
    protected boolean readingEntry = false;
    protected boolean readingCode = false;
    protected boolean readingDetail = false;

    protected boolean success = false;
    public boolean sessionExpired = false;
    public boolean invalidCode = false;
    /**
     * Stays "-1" until a code value is handled.
     */
    public String responseCode = "-1";
    protected String detail = "";
    public boolean autoClose = true;
    public boolean cancelled = false;
    public boolean shouldRetry = true;
    public String message = "";

    public void readStream(InputStream serverStream) throws IOException {
        codec.handleResponse(this, serverStream);
    }

    public abstract void onStartTag(XmlPullParser parser);

    /**
     * Each event is handled before the parser advances, and the loop ends at END_DOCUMENT. Other
     * event types are skipped. Any exception returns false, but handleResponse ignores the result.
     */
    protected boolean parseXml(Reader reader) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            int event = parser.next();
            boolean isRunning = true;

            while (isRunning) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        onStartTag(parser);
                        break;
                    case XmlPullParser.TEXT:
                        onText(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        onEndTag(parser);
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        isRunning = false;
                        break;
                }

                if (isRunning)
                    event = parser.next();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    public String getHost() {
        return serverHost;
    }

    public abstract void onEndTag(XmlPullParser parser);

    public String getUrl() {
        return getHost() + path;
    }

    protected void onResponse(String responseString) {
    }

    public abstract void onText(XmlPullParser parser);

    /**
     * buildHeader creates a buffer only when xmlBuffer is null, so a second build before
     * clearBuffer appends another document to the same buffer.
     */
    public final ByteAccumulator build() {
        buildHeader();
        appendBody();

        xmlBuffer.appendString(endTag);
        return xmlBuffer;
    }

    /**
     * These flags are only ever set to true here. Only success is cleared, and that happens in
     * buildHeader.
     */
    protected void handleValue(String value) {
        if (readingCode) {
            responseCode = value;
            
            if (responseCode.equals("0000"))
                success = true;
            else if (responseCode.equals("3022"))
                sessionExpired = true;
            else if (responseCode.equals("5309"))
                invalidCode = true;
        }
        else if (readingDetail) {
            detail = value;
        }
        else if (readingMessage) {
            message = value;
        }
    }

    public final void clearBuffer() {
        xmlBuffer = null;
    }

    protected void buildHeader() {
        // Clearing success before each build stops a reused request from reporting an earlier
        // result.
        success = false;

        String header = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        header += "<upomp application=\"";
        header += requestName;
        header += "\" pluginSerialNo=\"";
        header += pluginSerialNo;
        header += "\" terminalPhysicalNo=\"";
        header += terminalPhysicalNo;
        header += "\" pluginVersion=\"";
        header += pluginVersion;
        header += "\" terminalModel=\"";
        header += terminalModel;
        header += "\" terminalOs=\"";
        header += terminalOs;
        header += "\" version=\"";
        header += appVersion;
        header += "\">";

        if (xmlBuffer == null)
            xmlBuffer = new ByteAccumulator();

        xmlBuffer.appendString(header);
    }

    public abstract void appendBody();

    public boolean isSuccess() {
        return success;
    }
    
    public String getErrorMessage() {
        return detail;
    }

    public String getRequestBody() {
        return codec.encodeRequest(this);
    }

    /**
     * Models up to 20 characters are kept as they are. Longer ones are cut to 18 characters, then
     * back to the last space, and ".." is appended. For example, "ABCDEFGH IJKLMNOPQRSTU" (22
     * characters) becomes "ABCDEFGH..". With no space, the result is the 18 characters plus "..".
     */
    public XmlRequest() {
        // Field initializers run before this body, so terminalModel is always "" at this check.
        if (terminalModel.equals("")) {
            String model = Build.MODEL;

            if (model.length() <= 20)
                terminalModel = model;
            else {
                String model2 = model.substring(0, 18);
                int pos = model2.lastIndexOf(" ");

                if (pos == -1)
                    terminalModel = model2 + "..";
                else
                    terminalModel = model2.substring(0, pos) + "..";
            }
        }
    }
}
