/*
 * Stand-in for the wallet's web pay page (POST /web/alipay/index). Not part of the library: the tests and the
 * start example run it. The raw body is the URL-encoded Base64 of the signed order string that the pay service
 * gave for ApplyOrder Type 8 (walletExt). The page shows the order and reports through the "Android" bridge;
 * it reports unpaid unless a test's own call sets it paid.
 */
package com.priravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletPageStub implements HttpHandler {

  private static volatile boolean paid;

  /** Test call: the page reports orders paid (true) or not paid (false, the default). */
  public static void setPaid(boolean value) {
    paid = value;
  }

  /** The Ext of ApplyOrder Type 8: URL-encoded XML of the order string and its signature. */
  static String walletExt(PayServiceStub.Order order) {
    String content = PayServiceStub.walletContent(order);
    try {
      String xml = "<Info><content>" + StubServers.escape(content) + "</content><sign>"
          + WalletServiceStub.sign(content, PayServiceStub.KEYS.getPrivate()) + "</sign></Info>";
      return URLEncoder.encode(xml, StandardCharsets.UTF_8);
    } catch (Exception e) {
      return "N";
    }
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String body = StubServers.readBody(exchange);
    String page;
    try {
      String order = new String(Base64.getMimeDecoder().decode(URLDecoder.decode(body, StandardCharsets.UTF_8)),
          StandardCharsets.UTF_8);
      Map<String, String> f = new HashMap<>();
      for (Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(order); m.find(); ) {
        f.put(m.group(1), m.group(2));
      }
      String content = order.substring(0, order.indexOf("&sign="));
      if (f.get("out_trade_no") == null || !WalletServiceStub.verify(content,
          URLDecoder.decode(f.get("sign"), StandardCharsets.UTF_8), PayServiceStub.KEYS.getPublic())) {
        throw new IllegalArgumentException("bad order");
      }
      // Whether the page reports paid comes only from the test flag: no payment is taken, and
      // every valid order gets the same result.
      String call = "Android.payResult(" + paid + ",'" + f.get("out_trade_no") + "','" + f.get("total_fee")
          + "','" + (paid ? "" : "not paid") + "')";
      page = "<p>Order " + StubServers.escape(f.get("out_trade_no")) + ": " + StubServers.escape(f.get("subject"))
          + ", " + StubServers.escape(f.get("total_fee")) + "</p><button onclick=\"" + call + "\">Pay</button>";
    } catch (Exception e) {
      page = "<p>No valid order posted</p>";
    }
    StubServers.log("wallet page: " + page);
    StubServers.reply(exchange, 200, "text/html; charset=UTF-8",
        ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }
}
