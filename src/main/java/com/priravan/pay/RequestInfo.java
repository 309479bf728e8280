/*
 * Holds named string values in a map. SmsPayment.parseRequestInfo fills it from xml tag names, and
 * each getter reads one fixed lower-case name.
 */
package com.priravan.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信计费参数, 由申请订单返回的Ext得到; customer 为订单号
 */
public final class RequestInfo {
    private final Map<String, String> values = new HashMap<String, String>();

    public void setValue(String name, String value) {
        // A repeated name overwrites the earlier value. A getter returns null for a name never
        // set; names must match exactly, including case.
        values.put(name, value);
    }

    public String getSoftCode() {
        return values.get("softcode");
    }

    public String getKeys() {
        return values.get("keys");
    }

    public String getCompany() {
        return values.get("company");
    }

    public String getCustomer() {
        return values.get("customer");
    }

    public String getSoftGood() {
        return values.get("softgood");
    }

    public String getChannelId() {
        return values.get("channelid");
    }

    public String getGameName() {
        return values.get("gamename");
    }

    public String getSoftServer() {
        return values.get("softserver");
    }

    public String getPlayerName() {
        return values.get("playername");
    }
}
