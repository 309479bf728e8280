/*
 * Stand-in for the wallet app's pay service (IAlixPay). Not part of the library: the tests and the start example
 * register it for the bind intent. It reads the order the pay screen hands over (content, the pay service's
 * signature of it), checks that signature, and answers in the wallet's result format, signed with the wallet's
 * own RSA key. Payments stay unpaid unless a test's own call sets the wallet paid.
 */
package com.priravan.stubs;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

public final class WalletServiceStub extends IAlixPay.Stub {

  /** The wallet's key pair; the pay service hands its public half to the pay screen. */
  static final KeyPair KEYS = rsaKeys();

  private final KeyPair keys;
  private volatile boolean paid;

  public WalletServiceStub() {
    this(KEYS);
  }

  /** A wallet that signs with other keys than the ones the pay service knows. */
  public WalletServiceStub(KeyPair keys) {
    this.keys = keys;
  }

  /** Test call: payments from now on succeed (true) or fail (false, the default). */
  public void setPaid(boolean value) {
    paid = value;
  }

  @Override
  public String Pay(String payInfo) {
    int at = payInfo.indexOf("&sign=\"");
    String content = payInfo.substring(0, at);
    String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.indexOf('"', at + 7)), StandardCharsets.UTF_8);
    StubServers.log("wallet Pay " + content + (paid ? " (paid)" : " (unpaid)"));
    if (!verify(content, sign, PayServiceStub.KEYS.getPublic())) {
      return "resultStatus={4001};memo={order signature invalid};result={}";
    }
    // Success comes only from the test flag: no money moves, and no wallet pay screen is ever
    // shown.
    String result = content + "&success=\"" + paid + "\"";
    return "resultStatus={" + (paid ? "9000" : "4000") + "};memo={" + (paid ? "" : "not paid") + "};result={"
        + result + "&sign_type=\"RSA\"&sign=\"" + sign(result, keys.getPrivate()) + "\"}";
  }

  /**
   * The body is empty, so the callback is neither kept nor ever called, unlike the wallet app,
   * which calls back into the caller during payment.
   */
  @Override
  public void registerCallback(IRemoteServiceCallback cb) {
  }

  @Override
  public void unregisterCallback(IRemoteServiceCallback cb) {
  }

  public static KeyPair rsaKeys() {
    try {
      KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
      g.initialize(1024);
      return g.generateKeyPair();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Base64 SHA1withRSA signature of the UTF-8 text. */
  static String sign(String text, PrivateKey key) {
    try {
      Signature s = Signature.getInstance("SHA1WithRSA");
      s.initSign(key);
      s.update(text.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(s.sign());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static boolean verify(String text, String sign, PublicKey key) {
    try {
      Signature s = Signature.getInstance("SHA1WithRSA");
      s.initVerify(key);
      s.update(text.getBytes(StandardCharsets.UTF_8));
      return s.verify(Base64.getMimeDecoder().decode(sign));
    } catch (Exception e) {
      return false;
    }
  }
}
