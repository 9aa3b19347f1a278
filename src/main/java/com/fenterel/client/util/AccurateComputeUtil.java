package com.fenterel.client.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic without float rounding errors, e.g. for fen to yuan conversions.
 */
public class AccurateComputeUtil {

    public static float add(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    /**
     * a / b to the given decimals with a BigDecimal rounding mode, e.g. 1250 / 100 to 2 places gives 12.5.
     */
    public static float divide(float a, float b, int scale, int roundingMode) {
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), scale, roundingMode).floatValue();
    }

    /**
     * Text form of a / b, e.g. "1250" / "100" to 2 places gives "12.50"; bad input gives "0".
     */
    public static String divide(String a, String b, int scale, int roundingMode) {
        try {
            return new BigDecimal(a.trim()).divide(new BigDecimal(b.trim()), scale, roundingMode).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }
}
