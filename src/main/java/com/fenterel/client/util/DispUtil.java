package com.fenterel.client.util;

import android.content.Context;

/**
 * dp to px with a given context's density, rounded to the nearest pixel.
 */
public class DispUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
