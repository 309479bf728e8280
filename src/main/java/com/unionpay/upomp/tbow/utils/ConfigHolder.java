/*
 * Parses the config XML with a pull parser and routes each element text by element name. The two
 * key texts go to RsaCipher, and question texts go into a shared static list. readTexts walks the
 * XML; apply decides what each text means.
 */
package com.unionpay.upomp.tbow.utils;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.xmlpull.v1.XmlPullParser;

/**
 * The plugin config (the asset upomp_tbow_config.xml, or one downloaded at init): the gateway's RSA
 * keys and the security questions of the register screen.
 */
public class ConfigHolder {

  /**
   * Static and never cleared here, so applying a second config adds its new questions after those
   * of the first.
   */
  public static List<String> questionList = new ArrayList<String>();

  /**
   * Reads the config text: publicKey (session key encryption) and serverKey (PIN encryption) go to
   * RsaCipher, each question to questionList.
   */
  public void apply(String configText) {
    try {
      readTexts(configText, (tag, text) -> {
        // Texts are trimmed, so whitespace around a key or question in the XML is dropped before
        // use.
        String value = text.trim();
        if (tag.equals("publicKey")) {
          RsaCipher.setPublicKeyData(value);
        } else if (tag.equals("serverKey")) {
          RsaCipher.setServerKeyData(value);
        } else if (tag.equals("question") && !questionList.contains(value)) {
          questionList.add(value);
        }
      });
    } catch (Exception e) {
      // A parse failure is only printed. Texts handed over before the failure stay applied.
      e.printStackTrace();
    }
  }

  /** Hands each text of the XML to onText with the name of the element it stands in. */
  public static void readTexts(String xml, BiConsumer<String, String> onText) throws Exception {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(xml));
    // Holds the current element name. It is reset to empty at each end tag, so text between
    // elements, such as whitespace after a closing question tag, arrives with an empty name and
    // matches no case in apply.
    String tag = "";
    for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event == XmlPullParser.START_TAG) {
        tag = parser.getName();
      } else if (event == XmlPullParser.END_TAG) {
        tag = "";
      } else if (event == XmlPullParser.TEXT) {
        onText.accept(tag, parser.getText());
      }
    }
  }
}
