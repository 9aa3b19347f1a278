/*
 * Formats distances as display strings in three styles with different rounding: meters floored to
 * tens, km floats rounded half up, and meters shown with two km decimals.
 */
package com.fenterel.client.loc;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DistanceUtil {

	public static String formatDistance(long dis) {
		// The sign is dropped, so -457 formats like 457, and anything under 10 shows as "10m".
		long disAbs = Math.abs(dis);
		if (disAbs < 10) {
			return "10m";
		} else if (disAbs < 1000) {
			// Integer division floors to tens: 457 / 10 = 45, times 10 gives "450m".
			int value = 10 * (int) (disAbs / 10);
			return String.format("%dm", value);
		} else {
			// From 1000 up, one decimal in km, so 1234 gives "1.2km"; the default locale picks the
			// decimal separator.
			return String.format("%.1fkm", (float) disAbs / 1000f);
		}
	}




    public static String formateDistance(float dis) {
        String result = "";
        BigDecimal bdis = new BigDecimal(dis);
        // The input is in km: 1.2345 gives "1.23km"; 1 or less is shown in meters, so 0.4567 gives
        // "457m" and exactly 1 gives "1000m".
        if (dis > 1) {
            result = bdis.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    + "km";
        } else {
            bdis = new BigDecimal(dis * 1000);
            result = bdis.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                    + "m";
        }
        return result;
    }

	public static String formatDistances(long dis) {
		// DecimalFormat rounds half-even: 1234 gives "1.23km" and 999 gives "999m".
		return dis >= 1000 ? new DecimalFormat("0.00km").format(((float) dis)/1000f) : new DecimalFormat("0m").format(dis);
	}

}
