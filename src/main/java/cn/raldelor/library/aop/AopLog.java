/*
 * Debug logging sink for the aspects; d discards every message.
 */
package cn.raldelor.library.aop;

/**
 * Aspect日志（当前不输出）
 */
public class AopLog {

    public static void d(String tag, String log) {
    }
}
