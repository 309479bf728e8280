/*
 * Gives gateway requests the glue for building and reading messages. Subclasses write their body
 * with the append helpers and read the reply by overriding onEntry and onValue. The three parser
 * callbacks keep tag set to the name of the open element so that text can be tied to it, and they
 * set the inherited reading flags that handleValue uses.
 */
package com.unionpay.upomp.tbow.network;

import org.xmlpull.v1.XmlPullParser;

/**
 * What the gateway requests share. The body is one element per value; the reply is
 * &lt;upomp&gt; with respCode and respDesc (read by handleValue) and the values of the request,
 * each handed to onValue, a list entry (&lt;card&gt;) to onEntry first.
 */
public abstract class GatewayRequest extends XmlRequest {

    private String tag = "";

    protected void append(String name, String value) {
        // A null value becomes an empty element: ("mobile", null) writes <mobile></mobile>.
        xmlBuffer.appendString("<" + name + ">" + (value == null ? "" : value) + "</" + name + ">");
    }

    protected void append(String name, char[] value) {
        xmlBuffer.appendString("<" + name + ">");
        if (value != null)
            xmlBuffer.appendChars(value);
        xmlBuffer.appendString("</" + name + ">");
    }

    /** Encrypts a PIN with the server key (PIN block of pin and pan). */
    protected void appendPin(String name, char[] pan, char[] pin) {
        // A null pin writes an empty element. Otherwise the element holds the string returned by
        // MessageCodec.encryptPin.
        append(name, pin == null ? "" : MessageCodec.encryptPin(pan, pin));
    }

    public void onStartTag(XmlPullParser parser) {
        tag = parser.getName();
        readingCode = tag.equals("respCode");
        readingDetail = tag.equals("respDesc");
        readingEntry = tag.equals("card");
        if (readingEntry)
            onEntry();
    }

    public void onText(XmlPullParser parser) {
        handleValue(parser.getText());
        // Text outside an element, such as whitespace after an end tag, finds tag empty and
        // reaches only handleValue. Example: for <balance>12</balance>, onValue gets ("balance",
        // "12").
        if (!tag.equals(""))
            onValue(tag, parser.getText());
    }

    public void onEndTag(XmlPullParser parser) {
        tag = "";
        readingCode = false;
        readingDetail = false;
    }

    protected void onEntry() {
    }

    protected void onValue(String name, String value) {
    }
}
