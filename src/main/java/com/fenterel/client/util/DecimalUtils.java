package com.fenterel.client.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtils {
    /**
     * Amount in hundredths: 1500 gives "15", 1550 gives "15.50", 50 gives "0.50" and 0 gives
     * "0.00".
     */
    public static String formatPrice(int amount) {
        if (amount >= 100 && amount % 100 == 0) {
            return String.valueOf(amount / 100);
        } else {
            BigDecimal discountP = new BigDecimal(amount);
            return new DecimalFormat("0.00").format(discountP.divide(new BigDecimal(100)).floatValue());
        }
    }

    /**
     * Amount in yuan, in the same form: 15f gives "15", 15.5f gives "15.50", 0.5f gives "0.50".
     */
    public static String formatPrice(float amount) {
        BigDecimal yuan = new BigDecimal(Float.toString(amount));
        if (amount >= 1 && yuan.stripTrailingZeros().scale() <= 0) {
            return yuan.setScale(0, RoundingMode.HALF_UP).toPlainString();
        }
        return new DecimalFormat("0.00").format(yuan);
    }

    /**
     * Amount in hundredths shown in yuan with the given number of decimals: (2, 1550) gives "15.50".
     */
    public static String formatPrice(int scale, BigDecimal amount) {
        return amount.divide(new BigDecimal(100)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
