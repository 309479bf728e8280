/*
 * Stand-in for the SDK update service (POST /web/sdk/update, form field bodyContent = Base64 of the request XML)
 * and its download (/web/sdk/download). Not part of the library: the tests and the start example run it. It
 * answers the latest version as a properties text; with no newer version set, the latest is the version the
 * request carries.
 */
package com.priravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateStub implements HttpHandler {

  private static volatile String latestVersion;

  /** Test call: the service offers this version (null: no newer version than the one asked about). */
  public static void setLatestVersion(String version) {
    latestVersion = version;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    if (exchange.getRequestURI().getPath().endsWith("/download")) {
      // The download is a short text naming the version rather than an installable package, though
      // it is sent with the APK content type; with no version set, the text reads null.
      byte[] apk = ("stand-in apk, version " + latestVersion).getBytes(StandardCharsets.UTF_8);
      StubServers.reply(exchange, 200, "application/vnd.android.package-archive", apk);
      return;
    }
    String form = StubServers.readBody(exchange);
    String xml = "";
    if (form.startsWith("bodyContent=")) {
      String base64 = URLDecoder.decode(form.substring(12), StandardCharsets.UTF_8);
      xml = new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }
    Matcher ver = Pattern.compile("<ver>([^<]*)</ver>").matcher(xml);
    if (!ver.find() || !xml.contains("<appkey>")) {
      StubServers.reply(exchange, 400, "text/plain", new byte[0]);
      return;
    }
    // With no version set, the answer repeats the version the request asked about, so the caller
    // never sees an update unless a test sets a newer one.
    String version = latestVersion == null ? ver.group(1) : latestVersion;
    StubServers.log("update service: asked " + ver.group(1) + ", latest " + version);
    String answer = "name=payments\nversion=" + version + "\nurl=http://pay.sdkhost.example:8080/web/sdk/download\ninfo="
        + URLEncoder.encode("version " + version, StandardCharsets.UTF_8) + "\n";
    StubServers.reply(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.ISO_8859_1));
  }
}
