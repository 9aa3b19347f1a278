/*
 * Holds the system display metrics, read once when the class loads.
 */
package com.fenterel.client.widget.recyclerview.nestedrecyclerview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UIUtils {

    private static final DisplayMetrics sMetrics = Resources.getSystem().getDisplayMetrics();

}
