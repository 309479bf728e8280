/*
 * Stand-in for the card-payment plugin's gateway (POST /qzjy/GateWay/deal.action on
 * payment-gateway.example). Not part of the library: the tests and the start example run it.
 * A request is  Base64(device)|Base64(RSA(k))|Base64(3DES_k(xml))|Base64(MD5(xml)); the stand-in
 * takes k with its RSA private key (the public half is in the plugin's config asset), decrypts and
 * checks the XML and answers  1|Base64(3DES_k(reply))|Base64(MD5(reply)). Users, cards, SMS codes
 * and orders are kept in memory from what the plugin sent. Each verify code image shows a fresh 4-digit
 * code, which the requests that carry one must give. Payments answer unpaid unless a test called setPaid(true).
 */
package com.priravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class GatewayStub implements HttpHandler {

  /** Private half of the publicKey/serverKey in src/main/assets/upomp_tbow_config.xml. */
  private static final String PRIVATE_KEY =
      "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANbhN8o7j+KowybqB0kGroz3Q2Fcqt11SkDNQy8xzD+cmECB"
      + "bpHhoNnbn1oY3VUnr8Ro5vQnj5tp3tzWTKTLHSijVdEaYY0dMlCQxumT5Y0ITy75dWDLGHuPY3GWTwJqo0wDlTU7vRKJ+mk4"
      + "ieOa4ptsbyeyCVx2rUVEDn68POwtAgMBAAECgYEAuci56tE6o1cUe9XF/L6ZNmomyMxNMvJRA9w05V4h4THsdYEy71BsOVBo"
      + "44Yx/4kzsBae8KQvxshvlvJ2C9lNWBrkUAzTtV8uvzE3BVpp7toml5ee8tvRjiYGAMnjwo93ueLQhfD5iNH2YqRhZNlKPv2x"
      + "/KDI2vwKcsq2CY6SBkECQQDr9VvQN+2S8ufVGuHxGL8yclxO47DztUtKbP7KYbutP82MDCechCoiyFZdnLw65TcUJQLjJV4O"
      + "4ocJfgl1NWXdAkEA6SGHLht2jJwrdNoyMo4W3hVOrslRkQqQltha845FZHXz5Q/Z/2uubTnjD5r7AXXlz6v4IZykm3rRJQhV"
      + "/hSCkQJBAJ672KAif7gzoLJD+2tt8nHFbUPE+O16MMRIvr73MIJEQcrNAnjQkGgFzdP79MTKHlt26pJUOQpaae2A1Gv9GCEC"
      + "QQCtQzjXYJvLxulZMC0se4OtTEKtDnwrgqGRKnz2FF+oWS2JqS1IcnwxO1twpqs0G65PmKySNnvz/eRgVICslAuxAkB1hxgI"
      + "IfqESMV9GI+WIsf60WTxbWe1b6TL4uXf8Mul57rtkmG/Jl+bRVlkt7+HSo9iidZMkRwaSvNp9xCzQCo2";
  /** The key the sample merchant signs its orders with (sampleOrderXml). */
  private static final String MERCHANT_KEY = "sample-merchant-key";
  private static final String MERCHANT_ID = "898000000000001";
  private static final String URL = "http://payment-gateway.example/qzjy/GateWay/deal.action";

  private static final SecureRandom RANDOM = new SecureRandom();
  private static volatile boolean paid = false;
  private static final Map<String, Map<String, String>> ORDERS = new HashMap<>();
  private static final Map<String, String> SMS_CODES = new HashMap<>();
  private static final Map<String, Map<String, String>> USERS = new HashMap<>();
  private static final Map<String, String> SESSIONS = new HashMap<>();
  /** Bound cards: cardId, bankId, bankName, cardType, cardNumber, mobile, defaultFlag, pin, owner. */
  private static final List<Map<String, String>> CARDS = new ArrayList<>();
  private static int cardCount = 0;
  /** The code of the last verify code image served. */
  private static String verifyCode;
  /** Seven-segment bars {x, y, width, height} of a digit: top, upper right, lower right, bottom, lower left,
   * upper left, middle; and the bars each digit 0-9 lights, as bit masks. */
  private static final int[][] BARS = {{0, 0, 10, 2}, {8, 0, 2, 10}, {8, 9, 2, 10}, {0, 17, 10, 2}, {0, 9, 2, 10},
      {0, 0, 2, 10}, {0, 8, 10, 2}};
  private static final int[] DIGIT_BARS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

  /** Tests only: from now on payments answer 0000 (paid) instead of unpaid. */
  public static void setPaid(boolean value) {
    paid = value;
  }

  /** Tests only: the SMS code last sent to a phone (what a user would read on the phone). */
  public static synchronized String smsCode(String mobile) {
    return SMS_CODES.get(mobile);
  }

  /** Tests only: the code of the last verify code image (what a user reads on it). */
  public static synchronized String verifyCode() {
    return verifyCode;
  }

  /** Tests only: the balance the gateway keeps for a bound card. */
  public static synchronized void setBalance(String cardNumber, String balance) {
    cardByNumber(cardNumber).put("balance", balance);
  }

  /** Tests only: a user account as the register screen leaves it (name, password, mobile). */
  public static synchronized void addUser(String userName, String password, String mobile) {
    Map<String, String> user = new HashMap<>();
    user.put("userName", userName);
    user.put("password", password);
    user.put("mobile", mobile);
    USERS.put(userName, user);
  }

  /** An order of the sample merchant as a host hands it to paymain (the "xml" extra). */
  public static String sampleOrderXml(String orderId, String amount) {
    String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"LanchPay.Req\">"
        + "<merchantName>Sample Store</merchantName><merchantId>" + MERCHANT_ID + "</merchantId>"
        + "<merchantOrderId>" + orderId + "</merchantOrderId><merchantOrderTime>" + time
        + "</merchantOrderTime><merchantOrderAmt>" + amount + "</merchantOrderAmt><sign>"
        + md5Hex(MERCHANT_ID + orderId + time + amount + MERCHANT_KEY) + "</sign></upomp>";
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getQuery();
    if ("GET".equals(exchange.getRequestMethod()) && query != null && query.startsWith("verifyCode=")) {
      StubServers.reply(exchange, 200, "image/png", verifyCodeImage());
      return;
    }
    String[] parts = StubServers.readBody(exchange).split("\\|", -1);
    try {
      String key = new String(rsa(parts[1]), StandardCharsets.US_ASCII);
      byte[] xml = StubServers.des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(parts[2]));
      if (!Arrays.equals(MessageDigest.getInstance("MD5").digest(xml), Base64.getDecoder().decode(parts[3]))) {
        throw new IllegalArgumentException("signature does not match");
      }
      String request = new String(xml, StandardCharsets.UTF_8);
      Map<String, String> in = fields(request);
      String name = attribute(request, "application");
      StringBuilder out = new StringBuilder();
      String[] result = answer(name, in, attribute(request, "pluginSerialNo"),
          exchange.getRequestHeaders().getFirst("SessionID"), out);
      String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\""
          + name.replace(".Req", ".Rsp") + "\"><respCode>" + result[0] + "</respCode><respDesc>"
          + StubServers.escape(result[1]) + "</respDesc>" + out + "</upomp>";
      StubServers.log("gateway " + name + " -> " + result[0]);
      byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
      String body = "1|" + Base64.getEncoder().encodeToString(StubServers.des(Cipher.ENCRYPT_MODE, key, bytes)) + "|"
          + Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
      StubServers.reply(exchange, 200, "text/plain", body.getBytes(StandardCharsets.US_ASCII));
    } catch (Exception e) {
      StubServers.log("gateway refused a request: " + e);
      StubServers.reply(exchange, 400, "text/plain", new byte[0]);
    }
  }

  /** Returns {respCode, respDesc} and appends the reply's other elements to out. */
  private static synchronized String[] answer(String name, Map<String, String> in, String serial,
      String sessionId, StringBuilder out) throws Exception {
    Map<String, String> user = USERS.get(SESSIONS.get(sessionId));
    // login, register, forgotten password, card-number pay and cash card carry the code of the image
    if (name.matches("UserLogin.Req|Register.Req|FindPassword.Req|CardInfo.Req")
        || name.equals("Pay.Req") && !in.get("payType").equals("2")) {
      if (!in.get("verifyCode").equals(verifyCode)) {
        return fail("2004", "验证码错误");
      }
    }
    switch (name) {
      case "PluginInit.Req":
        if (in.get("merchantOrderId").isEmpty()) {
          return fail("1002", "订单号为空");
        }
        add(out, "pluginSerialNo", serial.isEmpty() ? "SN" + digits(12) : serial);
        return ok();
      case "OrderSign.Req": {
        String id = in.get("merchantOrderId");
        if (!md5Hex(in.get("merchantId") + id + in.get("merchantOrderTime") + in.get("merchantOrderAmt")
            + MERCHANT_KEY).equalsIgnoreCase(in.get("sign"))) {
          return fail("1003", "商户签名错误");
        }
        ORDERS.put(id, in);
        add(out, "merchantOrderId", id);
        add(out, "merchantOrderTime", in.get("merchantOrderTime"));
        add(out, "merchantOrderAmt", in.get("merchantOrderAmt"));
        return ok();
      }
      case "VerifyCode.Req":
        add(out, "imageUrl", URL + "?verifyCode=image");
        return ok();
      case "SmsCode.Req": {
        String mobile = in.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
          return fail("2001", "手机号错误");
        }
        SMS_CODES.put(mobile, digits(6));
        return ok();
      }
      case "CardInfo.Req": {
        String number = in.get("cardNumber");
        Map<String, String> card = cardByNumber(number);
        add(out, "cardType", card != null ? card.get("cardType") : cardType(number));
        add(out, "bankName", card != null ? card.get("bankName") : bankName(number));
        return ok();
      }
      case "Pay.Req":
        return pay(in, user, out);
      case "CardTypeList.Req":
        // the cash-card types the gateway accepts
        for (String type : new String[] {"Prepaid card", "Gift card"}) {
          out.append("<card>");
          add(out, "cardType", in.get("cardType"));
          add(out, "description", type);
          out.append("</card>");
        }
        return ok();
      case "UserCheck.Req":
        add(out, "resultCode", USERS.containsKey(in.get("userName")) ? "1" : "0");
        return ok();
      case "Register.Req":
        if (USERS.containsKey(in.get("userName"))) {
          return fail("3002", "用户名已存在");
        }
        if (!smsOk(in.get("mobile"), in.get("smsCode"))) {
          return fail("2002", "短信验证码错误");
        }
        USERS.put(in.get("userName"), in);
        return ok();
      case "UserLogin.Req": {
        Map<String, String> u = USERS.get(in.get("userName"));
        if (u == null || !u.get("password").equals(in.get("password"))) {
          return fail("3001", "用户名或密码错误");
        }
        String session = digits(16);
        SESSIONS.put(session, in.get("userName"));
        add(out, "sessionId", session);
        add(out, "mobile", u.get("mobile"));
        add(out, "email", u.get("email"));
        add(out, "welcomeMessage", u.get("welcomeMessage"));
        add(out, "realName", u.getOrDefault("realName", ""));
        return ok();
      }
      case "FindPassword.Req":
      case "ResetPassword.Req": {
        Map<String, String> u = USERS.get(in.get("userName"));
        if (u == null || !u.get("mobile").equals(in.get("mobile")) || !smsOk(in.get("mobile"), in.get("smsCode"))) {
          return fail("3003", "用户信息不符");
        }
        if (name.equals("FindPassword.Req")) {
          add(out, "question", u.get("question"));
        } else if (u.get("answer").equals(in.get("answer"))) {
          u.put("password", in.get("password"));
        } else {
          return fail("3004", "安全问题答案错误");
        }
        return ok();
      }
      default:
        break;
    }
    // the requests below act for the logged-in user (SessionID)
    if (user == null) {
      return fail("3022", "会话超时");
    }
    Map<String, String> card = userCard(in, user);
    switch (name) {
      case "ChangePassword.Req":
        if (!user.get("password").equals(in.get("oldPassword")) || !smsOk(user.get("mobile"), in.get("smsCode"))) {
          return fail("3005", "原密码或验证码错误");
        }
        user.put("password", in.get("password"));
        return ok();
      case "ChangeMobile.Req":
        if (!user.get("password").equals(in.get("password")) || !smsOk(in.get("mobile"), in.get("smsCode"))) {
          return fail("3005", "密码或验证码错误");
        }
        user.put("mobile", in.get("mobile"));
        return ok();
      case "GetBankList.Req":
        for (Map<String, String> c : CARDS) {
          if (c.get("owner").equals(user.get("userName"))) {
            out.append("<card>");
            for (String f : new String[] {"bankName", "cardType", "cardNumber", "defaultFlag", "mobile", "cardId", "bankId"}) {
              add(out, f, c.get(f));
            }
            out.append("</card>");
          }
        }
        return ok();
      case "BindCard.Req": {
        String number = in.get("cardNumber");
        if (!smsOk(in.get("mobile"), in.get("smsCode"))) {
          return fail("2002", "短信验证码错误");
        }
        if (cardByNumber(number) != null) {
          return fail("4001", "该卡已关联");
        }
        String pin = pin(in.get("cardPassword"), number);
        if (in.get("cardType").equals("01") ? in.get("validDate").length() != 4 || in.get("cvn2").length() != 3
            : pin == null || pin.length() != 6) {
          return fail("4004", "卡信息不全");
        }
        Map<String, String> c = new HashMap<>();
        c.put("cardId", String.valueOf(++cardCount));
        c.put("bankId", number.substring(0, 6));
        c.put("bankName", bankName(number));
        c.put("cardType", in.get("cardType"));
        c.put("cardNumber", number);
        c.put("mobile", in.get("mobile"));
        c.put("pin", pin);
        c.put("owner", user.get("userName"));
        c.put("defaultFlag", "0");
        c.put("balance", "0.00");
        CARDS.add(c);
        if (in.get("defaultCard").equals("1")) {
          makeDefault(c);
        }
        return ok();
      }
      case "SetDefaultCard.Req":
      case "UnbindCard.Req":
      case "CardBalance.Req":
        if (card == null) {
          return fail("4002", "卡不存在");
        }
        if (name.equals("SetDefaultCard.Req")) {
          makeDefault(card);
        } else if (name.equals("UnbindCard.Req")) {
          CARDS.remove(card);
        } else if (card.get("pin") != null && card.get("pin").equals(pin(in.get("cardPassword"), card.get("cardNumber")))) {
          add(out, "balance", card.get("balance"));
        } else {
          return fail("4003", "密码错误");
        }
        return ok();
      default:
        return fail("9999", "未知请求");
    }
  }

  private static String[] pay(Map<String, String> in, Map<String, String> user, StringBuilder out) throws Exception {
    Map<String, String> order = ORDERS.get(in.get("merchantOrderId"));
    if (order == null || !order.get("merchantOrderAmt").equals(in.get("merchantOrderAmt"))) {
      return fail("1004", "订单不存在");
    }
    String type = in.get("payType");
    String number = in.get("cardNumber");
    String pin = pin(in.get("cardPassword"), number);
    boolean checked;
    if (type.equals("1")) {
      boolean credit = cardType(number).equals("01");
      checked = smsOk(in.get("mobile"), in.get("smsCode"))
          && (credit ? in.get("validDate").length() == 4 && in.get("cvn2").length() == 3 : pin != null);
    } else if (type.equals("2")) {
      Map<String, String> card = cardByNumber(number);
      checked = user != null && user.get("password").equals(in.get("password")) && card != null
          && card.get("owner").equals(user.get("userName")) && smsOk(card.get("mobile"), in.get("smsCode"));
    } else {
      checked = pin != null && pin.length() == 6;
    }
    if (!checked) {
      return fail("2003", "支付信息校验失败");
    }
    if (!paid) {
      return fail("1001", "交易未完成");
    }
    add(out, "cupsQid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(7));
    add(out, "cupsTraceNum", digits(6));
    add(out, "cupsTraceTime", new SimpleDateFormat("MMddHHmmss").format(new Date()));
    add(out, "cupsRespCode", "00");
    return ok();
  }

  private static boolean smsOk(String mobile, String code) {
    return code != null && !code.isEmpty() && code.equals(SMS_CODES.get(mobile));
  }

  private static void makeDefault(Map<String, String> card) {
    for (Map<String, String> c : CARDS) {
      if (c.get("owner").equals(card.get("owner"))) {
        c.put("defaultFlag", c == card ? "1" : "0");
      }
    }
  }

  private static Map<String, String> cardByNumber(String number) {
    for (Map<String, String> c : CARDS) {
      if (c.get("cardNumber").equals(number)) {
        return c;
      }
    }
    return null;
  }

  /** The user's card a request names: by cardId where it gives one, else by its number. */
  private static Map<String, String> userCard(Map<String, String> in, Map<String, String> user) {
    String key = in.containsKey("cardId") ? "cardId" : "cardNumber";
    for (Map<String, String> c : CARDS) {
      if (c.get(key).equals(in.get(key)) && c.get("owner").equals(user.get("userName"))) {
        return c;
      }
    }
    return null;
  }

  /** Card numbers of the credit schemes start with 4 or 5, cash cards with 9, the rest are debit. */
  private static String cardType(String number) {
    return number.startsWith("4") || number.startsWith("5") ? "01" : number.startsWith("9") ? "02" : "00";
  }

  private static String bankName(String number) {
    return "Bank " + number.substring(0, Math.min(6, number.length()));
  }

  /** The PIN digits of an encrypted PIN block (RSA, then XOR with the account number), or null. */
  private static String pin(String encrypted, String pan) {
    try {
      byte[] block = rsa(encrypted);
      String padded = pan.length() == 11 ? "00" + pan : pan.length() == 12 ? "0" + pan : pan;
      String account = padded.substring(padded.length() - 13, padded.length() - 1);
      StringBuilder hex = new StringBuilder();
      for (int i = 1; i < 8; i++) {
        int panByte = i < 2 ? 0 : Integer.parseInt(account.substring((i - 2) * 2, (i - 2) * 2 + 2), 16);
        hex.append(String.format("%02x", (block[i] ^ panByte) & 0xff));
      }
      return hex.substring(0, block[0]);
    } catch (Exception e) {
      return null;
    }
  }

  private static byte[] rsa(String base64) throws Exception {
    PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
        new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, key);
    return cipher.doFinal(Base64.getDecoder().decode(base64));
  }

  private static Map<String, String> fields(String xml) {
    Map<String, String> map = new HashMap<>();
    Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml);
    while (m.find()) {
      map.put(m.group(1), m.group(2));
    }
    return map;
  }

  private static String attribute(String xml, String name) {
    Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
    return m.find() ? m.group(1) : "";
  }

  private static void add(StringBuilder out, String name, String value) {
    out.append('<').append(name).append('>').append(StubServers.escape(value == null ? "" : value))
        .append("</").append(name).append('>');
  }

  private static String[] ok() {
    return new String[] {"0000", "成功"};
  }

  private static String[] fail(String code, String desc) {
    return new String[] {code, desc};
  }

  private static String digits(int n) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < n; i++) {
      s.append(RANDOM.nextInt(10));
    }
    return s.toString();
  }

  static String md5Hex(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02X", b & 0xff));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** A fresh verify code, drawn as dark seven-segment digits on light grey. */
  private static synchronized byte[] verifyCodeImage() throws IOException {
    verifyCode = digits(4);
    BufferedImage image = new BufferedImage(64, 27, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(0xd0d0d0));
    g.fillRect(0, 0, 64, 27);
    g.setColor(new Color(0x202020));
    for (int i = 0; i < 4; i++) {
      for (int bar = 0; bar < 7; bar++) {
        if ((DIGIT_BARS[verifyCode.charAt(i) - '0'] >> bar & 1) != 0) {
          int[] r = BARS[bar];
          g.fillRect(5 + i * 15 + r[0], 4 + r[1], r[2], r[3]);
        }
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return png.toByteArray();
  }
}
