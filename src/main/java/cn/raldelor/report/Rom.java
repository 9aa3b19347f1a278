package cn.raldelor.report;

/**
 * 判断系统ROM，交给com.fenterel.client.util.Rom
 */
public final class Rom {

    private Rom() {
    }

    public static boolean isMiui() {
        return com.fenterel.client.util.Rom.check("MIUI");
    }
}
