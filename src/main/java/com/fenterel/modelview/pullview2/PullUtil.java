package com.fenterel.modelview.pullview2;

import android.view.View;

/**
 * 判断可滚动控件（列表、WebView等）是否已滚到顶部或底部
 */
public final class PullUtil {

    private PullUtil() {
    }

    public static boolean isGetTop(View view) {
        return !view.canScrollVertically(-1);
    }

    public static boolean isGetBottom(View view) {
        return !view.canScrollVertically(1);
    }
}
