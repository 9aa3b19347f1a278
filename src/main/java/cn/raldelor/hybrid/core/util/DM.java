package cn.raldelor.hybrid.core.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕尺寸换算（使用系统的DisplayMetrics）
 */
public final class DM {
    private DM() {
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
