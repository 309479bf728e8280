/*
 * Serializable holder for one payment order's fields and its outcome, all public strings with
 * defaults. formatDateTime fills formattedDate from timestamp, and formatAmount fills
 * formattedAmount from amount.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.Serializable;

public class PluginInfo implements Serializable {

  //商户号
  public String merchantId = "";
  //applicationId
  public String appId = "";
  //applicationKey
  public String appKey = "";
  //时间戳
  public String timestamp = "";
  //金额，单位为分
  public String amount = "1";//1分
  //商品名称
  public String productName = "测试商品霜之哀伤";
  //订单ID
  public String orderId = "";
  //服务器接收通知地址
  public String serverUrl = "http://localhost/";
  //商户名称
  public String merchantName = "";
  //订单号
  public String orderNo = "";
  //订单描述
  public String orderDesc = "";
  //支付渠道
  public String payChannel = "";
  //手机号
  public String mobile = "";
  //额外参数
  public String extra = "";
  //插件异常返回的错误代码
  public String errorCode = "9001";
  //用户退出插件时的退出信息
  public String exitMessage = "用户退出插件";
  //格式化的日期时间
  public String formattedDate = "";
  //格式化的金额
  public String formattedAmount = "";
  //银联交易流水号, 系统跟踪号, 交易时间, 应答码
  public String cupsQid = "";
  public String cupsTraceNum = "";
  public String cupsTraceTime = "";
  public String cupsRespCode = "";
  //插件初始化请求的内容
  public String requestBody = "";
  //商户对订单的签名
  public String signData = "";
  //发送短信验证码后显示的卡标题
  public String cardTitle;

  /**
   * 格式化日期
   */
  public void formatDateTime() {
    // Needs at least 14 characters, split 4-2-2-2-2-2 and joined by '-', '-', ' ', ':' and ':'. A
    // shorter timestamp makes substring throw.
    formattedDate = timestamp.substring(0, 4) + "-";
    formattedDate += timestamp.substring(4, 6) + "-";
    formattedDate += timestamp.substring(6, 8) + " ";
    formattedDate += timestamp.substring(8, 10) + ":";
    formattedDate += timestamp.substring(10, 12) + ":";
    formattedDate += timestamp.substring(12, 14);
  }

  public void formatAmount() {
    // Amount is in fen, so the last two digits become the decimals: "12345" gives "123.45", "45"
    // gives "0.45" and "5" gives "0.05".
    if (amount.length() > 2) {
      formattedAmount = amount.substring(0, amount.length() - 2);
      formattedAmount += "." + amount.substring(amount.length() - 2);
    } else if (amount.length() == 2) {
      formattedAmount = "0." + amount;
    } else {
      formattedAmount = "0.0" + amount;
    }
    formattedAmount += "";
  }
}
