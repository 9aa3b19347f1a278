package com.fenterel.client.widget.observablescrollview;

/**
 * 滚动渐变用的工具
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * 给baseColor加上alpha（0~1，超出范围按边界处理）的透明度，原色的透明度被替换
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }
}
