/*
 * Computes a color between two ARGB colors by linear interpolation, for use in animations.
 */
package com.fenterel.client.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * 根据fraction值来计算当前的颜色。
     */
    public static int getCurrentColor(float fraction, int startValue, int endValue){
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);

        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);

        // Each channel is interpolated separately and truncated toward zero; e.g. with fraction
        // 0.5, alpha going from 0 to 255 gives 127 (from 127.5).
        int currentA = (int) (startA + fraction * (endA - startA));
        int currentR = (int) (startR + fraction * (endR - startR));
        int currentG = (int) (startG + fraction * (endG - startG));
        int currentB = (int) (startB + fraction * (endB - startB));

        return Color.argb(currentA,currentR,currentG,currentB);

    }
}
