/*
 * Hands out BasePayActivity.returnXml once. A call returns the pending text, or "0" when it is
 * empty, and always resets the shared static to empty.
 */
package com.unionpay.upomp.tbow.activity;

public class z {

    /**
     * 取出待返回的值, 为空时返回"0".
     *
     * @return 待返回的值.
     */
    public static String a() {
        String ret = BasePayActivity.returnXml;
        // Clearing below makes each value readable once; later calls return "0" until returnXml is
        // set again.
        if (ret.equals("")) {
            ret = "0";
        }
        //重置返回值.
        BasePayActivity.returnXml = "";
        return ret;
    }
}
