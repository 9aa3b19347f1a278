/*
 * Converts a dp value to pixels using the system display density.
 */
package com.bigkoo.convenientbanner;

import android.content.res.Resources;

public class DispUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

}
