/*
 * Stand-in for the outside servers the code calls (pay service, plugin gateway, update service, wallet web
 * page). Not part of the library: the start example and the tests start it. The host names in the code
 * resolve to 127.0.0.1 through stubs/hosts; the servers listen on the ports the URLs name (80 and 8080).
 */
package com.priravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServers {

  private static HttpServer port80;
  private static HttpServer port8080;

  private StubServers() {
  }

  /** Starts both servers once per JVM; later calls do nothing. */
  public static synchronized void start() throws IOException {
    if (port80 != null) {
      return;
    }
    // Both servers bind to loopback only, so unlike the public hosts they replace, they answer no
    // other machine.
    port80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    port8080 = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
    port80.createContext("/ws/payservice", new PayServiceStub());
    port8080.createContext("/web/sdk/", new UpdateStub());
    port8080.createContext("/web/alipay/index", new WalletPageStub());
    port80.createContext("/qzjy/GateWay/deal.action", new GatewayStub());
    port80.start();
    port8080.start();
  }

  static String readBody(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static void log(String text) {
    System.out.println("[stand-in] " + text);
  }

  /** Escapes text for XML and HTML. */
  static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /** 3DES (ECB, PKCS5 padding) with a 24-character key, as both the pay service and the gateway use it. */
  static byte[] des(int mode, String key, byte[] data) throws Exception {
    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "DESede"));
    return cipher.doFinal(data);
  }
}
