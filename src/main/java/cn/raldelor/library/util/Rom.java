package cn.raldelor.library.util;

/**
 * 系统ROM名称与版本，交给com.fenterel.client.util.Rom
 */
public final class Rom {

    private Rom() {
    }

    public static String getName() {
        return com.fenterel.client.util.Rom.getName();
    }

    public static String getVersion() {
        return com.fenterel.client.util.Rom.getVersion();
    }
}
