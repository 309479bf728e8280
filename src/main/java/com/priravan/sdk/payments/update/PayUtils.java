/*
 * Holds small helpers: one adjusts an order amount for a single pay type, the other removes
 * whitespace from text.
 */
package com.priravan.sdk.payments.update;

import com.priravan.sdk.payments.model.RequestOrderInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayUtils {

    /**
     * 支付类型为 "7" 时，将订单金额向上取整并调整到 15/20/25/30 档
     */
    public static float roundAmount(RequestOrderInfo requestOrder,
            float amount)
    {
        // For pay type "7", the amount argument is ignored and the rounded order price is returned
        // instead.
        if ("7".equals(requestOrder.getPayType()))
        {
            float amt = (int) Math.ceil(requestOrder.getPrice());

            // Prices strictly between tiers are raised to the next tier: 12.3 becomes 13 and then
            // 15. Exactly 15, 20, 25 or 30, anything up to 10, and anything above 30 keep their
            // ceiling, so 31.5 gives 32.
            if (amt > 10 && amt < 15)
                amt = 15;
            else if (amt > 15 && amt < 20)
                amt = 20;
            else if (amt > 20 && amt < 25)
                amt = 25;
            else if (amt > 25 && amt < 30)
                amt = 30;

            return amt;
        }
        return amount;
    }

    public static String stripWhitespace(String data)
    {
        // Removes spaces, tabs, carriage returns and newlines anywhere in the string.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(data);
        return m.replaceAll("");
    }
}
