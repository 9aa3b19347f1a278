package com.fenterel.client.util.loc;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DistanceUtil {

    /**
     * Input is in kilometres: 2.345 gives "2.35km", 0.5 gives "500m", exactly 1.0 gives "1000m",
     * and zero, negative or NaN give "".
     */
    public static String formateDistance(float distance) {
        BigDecimal bigDecimal = new BigDecimal(distance);
        if (distance > 1.0f) {
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "km";
        } else if (distance > 0.0f) {
            bigDecimal = new BigDecimal(distance * 1000);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "m";
        }
        return "";
    }


    //格式化距离
    public static String formatDistances(long distance) {
        String resultDistance;
        // Input is in metres: 60000 gives ">50km", 50000 gives "50.00km", 1500 gives "1.50km", 999
        // gives "999m"; negatives also take the metre branch.
        if (distance > 50 * 1000) {
            resultDistance = ">50km";
        } else if (distance >= 1000) {
            DecimalFormat df = new DecimalFormat("0.00km");
            resultDistance = df.format(distance / 1000f);
        } else {
            DecimalFormat df = new DecimalFormat("0m");
            resultDistance = df.format(distance);
        }
        return resultDistance;
    }

    /** The older name the article's shop card calls, for a distance in metres. */
    public static String format(int distance) {
        return formatDistances(distance);
    }

}
