/*
 * Stand-in for the pay service (SOAP, Cid QueryInterface / ApplyOrder / QueryOrder). Not part of the library:
 * the tests and the start example run it. It decodes the real request (Req/H/B, 3DES body with the app secret,
 * MD5 signature) and answers from what it received. Orders stay unpaid (pending) unless a test's own call
 * sets them paid.
 */
package com.priravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

public final class PayServiceStub implements HttpHandler {

  /** One pay channel of the QueryInterface answer. */
  public static final class Channel {
    final String num, type, name, desc, amounts, cards, memo;

    public Channel(String num, String type, String name, String desc, String amounts, String cards, String memo) {
      this.num = num;
      this.type = type;
      this.name = name;
      this.desc = desc;
      this.amounts = amounts;
      this.cards = cards;
      this.memo = memo;
    }
  }

  /** An order the service took, with the body fields it was sent. */
  public static final class Order {
    public final String id;
    public final Map<String, String> fields;
    public volatile boolean paid;

    Order(String id, Map<String, String> fields, boolean paid) {
      this.id = id;
      this.fields = fields;
      this.paid = paid;
    }
  }

  /** Channels answered per requested Type. */
  static final Map<String, List<Channel>> CHANNELS = new ConcurrentHashMap<>();
  static {
    List<Channel> current = new ArrayList<>();
    current.add(new Channel("101", "1", "Prepaid card", "Prepaid phone card, 16-digit number and 8-digit password",
        "10,20,30,50,100", "16|8,17|18", "card"));
    current.add(new Channel("201", "2", "Bank card", "Pay by bank card", "", "", "plugin"));
    current.add(new Channel("301", "3", "Wallet", "Pay with the wallet app", "", "", "wallet"));
    CHANNELS.put("1", current);
    List<Channel> older = new ArrayList<>(); // the older pay screens (com.priravan.pay) ask for Type "2"
    older.add(new Channel("111", "1", "Phone card", "Prepaid phone card: number and password of the card",
        "10,20,30,50,100,300,500", "17|18,15|19,19|18", "card"));
    older.add(new Channel("171", "7", "SMS", "Pay by SMS, up to 30 yuan", "", "", "sms"));
    older.add(new Channel("181", "8", "Wallet web page", "Pay on the wallet's web page", "", "", "wallet"));
    CHANNELS.put("2", older);
  }

  /** The service's key pair, signing the wallet orders. */
  static final KeyPair KEYS = WalletServiceStub.rsaKeys();
  private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();
  public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
  private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1000);
  private static volatile boolean paid;
  private static volatile boolean down;

  /** Registers a host app (app key and its 24-character secret) with the service. */
  public static void addApp(String appKey, String appSecret) {
    SECRETS.put(appKey, appSecret);
  }

  /** Test call: orders taken from now on are paid (true) or stay pending (false, the default). */
  public static void setPaid(boolean value) {
    paid = value;
  }

  /** Test call: the service answers every request with an error status. */
  public static void setDown(boolean value) {
    down = value;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String envelope = StubServers.readBody(exchange);
    if (down) {
      StubServers.reply(exchange, 500, "text/plain", new byte[0]);
      return;
    }
    try {
      int start = envelope.indexOf("<![CDATA[");
      int end = envelope.indexOf("]]>", start);
      Element req = parse(envelope.substring(start + 9, end));
      String cid = text(req, "Cid");
      String appKey = text(req, "AppKey");
      String secret = SECRETS.get(appKey);
      Map<String, String> answer = new LinkedHashMap<>();
      String bodyText = secret == null ? null : decrypt(text(req, "B"), secret);
      if (bodyText == null) {
        answer.put("St", "-2");
        answer.put("Dc", "unknown app key");
      } else {
        Element body = parse(bodyText);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
          fields.put(n.getNodeName(), n.getTextContent());
        }
        String signed = md5(signSource(cid, fields) + text(req, "Mid") + appKey);
        if (!signed.equals(text(req, "Si"))) {
          answer.put("St", "-3");
          answer.put("Dc", "bad signature");
        } else {
          fields.put("Ext", new String(Base64.getMimeDecoder().decode(fields.get("Ext")), StandardCharsets.UTF_8));
          StubServers.log("pay service " + cid + " " + fields);
          answer(cid, fields, answer);
        }
      }
      StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><B>");
      for (Map.Entry<String, String> e : answer.entrySet()) {
        if (e.getKey().isEmpty()) { // elements already written
          b.append(e.getValue());
          continue;
        }
        b.append('<').append(e.getKey()).append('>').append(StubServers.escape(e.getValue()))
            .append("</").append(e.getKey()).append('>');
      }
      b.append("</B>");
      String rsp = "<Rsp><H><Sc>0</Sc><Msg>ok</Msg></H><B>" + (secret == null ? "" : encrypt(b.toString(), secret))
          + "</B></Rsp>";
      String soap = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
          + "<ns:payServiceResponse xmlns:ns=\"http://inf.server.pay.example/\"><return>" + StubServers.escape(rsp)
          + "</return></ns:payServiceResponse></soap:Body></soap:Envelope>";
      StubServers.reply(exchange, 200, "text/xml; charset=UTF-8", soap.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      StubServers.log("pay service: bad request " + e);
      StubServers.reply(exchange, 400, "text/plain", new byte[0]);
    }
  }

  private static void answer(String cid, Map<String, String> fields, Map<String, String> answer) throws Exception {
    if ("QueryInterface".equals(cid)) {
      List<Channel> channels = CHANNELS.get(fields.get("Type"));
      if (channels == null) {
        answer.put("St", "0");
        answer.put("Dc", "no pay channel for type " + fields.get("Type"));
        return;
      }
      answer.put("St", "1");
      answer.put("Dc", "ok");
      StringBuilder inf = new StringBuilder();
      for (Channel c : channels) {
        inf.append("<Inf><Num>").append(c.num).append("</Num><Type>").append(c.type).append("</Type><Name>")
            .append(c.name).append("</Name><Desc>").append(c.desc).append("</Desc><Amt>").append(c.amounts)
            .append("</Amt><Card>").append(c.cards).append("</Card><Memo>").append(c.memo).append("</Memo></Inf>");
      }
      answer.put("", inf.toString());
    } else if ("ApplyOrder".equals(cid)) {
      String id = "O" + NEXT_ORDER.incrementAndGet();
      Order order = new Order(id, fields, paid);
      ORDERS.put(id, order);
      answer.put("St", "1");
      answer.put("Dc", "order taken");
      answer.put("Ts", fields.get("Ts"));
      answer.put("Oid", id);
      answer.put("Type", fields.get("Type"));
      answer.put("Ext", Base64.getEncoder().encodeToString(orderExt(order).getBytes(StandardCharsets.UTF_8)));
    } else if ("QueryOrder".equals(cid)) {
      Order order = ORDERS.get(fields.get("Oid"));
      if (order == null) {
        answer.put("St", "0");
        answer.put("Dc", "unknown order " + fields.get("Oid"));
      } else if (order.paid) {
        answer.put("St", "1");
        answer.put("Dc", "paid");
      } else {
        answer.put("St", "20013");
        answer.put("Dc", "order submitted, waiting");
      }
      answer.put("Ts", fields.get("Ts"));
      answer.put("Oid", fields.get("Oid"));
    } else {
      answer.put("St", "0");
      answer.put("Dc", "unknown Cid " + cid);
    }
  }

  /** The Ext that ApplyOrder answers for the order's pay type. */
  static String orderExt(Order order) throws Exception {
    if ("2".equals(order.fields.get("Type"))) { // the card-payment plugin's order, amount in fen
      return GatewayStub.sampleOrderXml(order.id,
          String.valueOf(Math.round(Float.parseFloat(order.fields.get("Amount")) * 100)));
    }
    if ("3".equals(order.fields.get("Type"))) { // the wallet's order: content signed by the service
      String content = walletContent(order);
      String xml = "<r><content>" + StubServers.escape(content) + "</content><sign>"
          + WalletServiceStub.sign(content, KEYS.getPrivate()) + "</sign><publickey>"
          + Base64.getEncoder().encodeToString(WalletServiceStub.KEYS.getPublic().getEncoded()) + "</publickey></r>";
      return URLEncoder.encode(xml, "UTF-8");
    }
    if ("7".equals(order.fields.get("Type"))) {
      return smsExt(order);
    }
    if ("8".equals(order.fields.get("Type"))) {
      return WalletPageStub.walletExt(order);
    }
    return "N";
  }

  /** The Ext of ApplyOrder Type 7: the SMS billing data, one tag per billing field; customer is the order id. */
  private static String smsExt(Order order) {
    String desc = StubServers.escape(order.fields.get("Desc"));
    return "<Info><softcode>" + order.fields.get("Num") + "</softcode><keys>" + Integer.toHexString(order.id.hashCode())
        + "</keys><company>stand-in</company><customer>" + order.id + "</customer><softgood>" + desc
        + "</softgood><channelid>" + order.fields.get("Num") + "</channelid><gamename>" + desc
        + "</gamename><softserver>1</softserver><playername>player</playername></Info>";
  }

  /** The signature source the client builds for each Cid, from the body fields in their order. */
  private static String signSource(String cid, Map<String, String> f) {
    if ("ApplyOrder".equals(cid)) {
      return f.get("Ts") + f.get("Num") + f.get("Type") + f.get("Desc") + f.get("Amount") + f.get("CallBack")
          + ("1".equals(f.get("CallBack")) ? f.get("BackInfo") : "") + f.get("Ext");
    }
    if ("QueryOrder".equals(cid)) {
      return f.get("Ts") + f.get("Oid") + f.get("Ext");
    }
    return f.get("Ts") + f.get("Type") + f.get("Ext");
  }

  private static Element parse(String xml) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    return doc.getDocumentElement();
  }

  private static String text(Element e, String tag) {
    Node n = e.getElementsByTagName(tag).item(0);
    return n == null ? "" : n.getTextContent();
  }

  static String md5(String s) throws Exception {
    byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    return Base64.getEncoder().encodeToString(d);
  }

  private static String decrypt(String base64, String secret) {
    try {
      return new String(StubServers.des(Cipher.DECRYPT_MODE, secret, Base64.getMimeDecoder().decode(base64)),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  private static String encrypt(String text, String secret) throws Exception {
    return Base64.getEncoder().encodeToString(
        StubServers.des(Cipher.ENCRYPT_MODE, secret, text.getBytes(StandardCharsets.UTF_8)));
  }

  /** The order string that the wallet (Type 3) and the wallet page (Type 8) get signed. */
  static String walletContent(Order order) {
    return "out_trade_no=\"" + order.id + "\"&subject=\"" + order.fields.get("Desc") + "\"&total_fee=\""
        + order.fields.get("Amount") + "\"";
  }
}
