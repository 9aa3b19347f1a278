package com.fenterel.modelview.util;

/**
 * 旧view库的尺寸工具，转交给com.fenterel.client.util.DM
 */
public final class DM {

    private DM() {
    }

    public static float dpToPx(float dp) {
        return com.fenterel.client.util.DM.dpToPx(dp);
    }

    public static float pxToDp(float px) {
        return com.fenterel.client.util.DM.pxToDp(px);
    }

    public static int getHeightPixels() {
        return com.fenterel.client.util.DM.getHeightPixels();
    }
}
