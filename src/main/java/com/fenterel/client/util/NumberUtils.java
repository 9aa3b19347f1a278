package com.fenterel.client.util;

import java.math.BigDecimal;

/**
 * Lenient number parsing (bad or empty text gives 0) and money display helpers.
 */
public class NumberUtils {

    public static int parseStrToInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        return parseStrToInt(s);
    }

    public static int toInt(String s) {
        return parseStrToInt(s);
    }

    public static float parseStrToFloat(String s) {
        if (s == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static long parseNumber(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A Long for whole numbers, a Double for decimals, 0 for text that is no number.
     */
    public static Number toNumber(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            BigDecimal value = new BigDecimal(s.trim());
            if (value.stripTrailingZeros().scale() <= 0) {
                return value.longValue();
            }
            return value.doubleValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Rounds to the given decimals with a BigDecimal rounding mode, e.g. 12.349 to 2 places
     * ROUND_DOWN gives 12.34.
     */
    public static float round(float value, int scale, int roundingMode) {
        return new BigDecimal(Float.toString(value)).setScale(scale, roundingMode).floatValue();
    }

    /**
     * Drops trailing zeros, so whole amounts show as integers: "12.00" gives "12", "12.50" "12.5".
     */
    public static String valueIntShow(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "0";
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String valueIntShow(float value) {
        return valueIntShow(Float.toString(value));
    }

    /**
     * The prefix and the amount with at most two decimals and no trailing zeros, e.g. "¥-" and 5.5
     * give "¥-5.5".
     */
    public static String flashBenefitsPayMoneyShow(float money, String prefix) {
        return (prefix == null ? "" : prefix) + valueIntShow(round(money, 2, BigDecimal.ROUND_HALF_UP));
    }

    public static String flashBenefitsPayMoneyShow(String money, String prefix) {
        return flashBenefitsPayMoneyShow(parseStrToFloat(money), prefix);
    }

    /**
     * Number of characters after the first '.', 0 when there is none.
     */
    public static int getStrAfterPointLength(String s) {
        if (s == null) {
            return 0;
        }
        int index = s.indexOf('.');
        return index < 0 ? 0 : s.length() - index - 1;
    }
}
