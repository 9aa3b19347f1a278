/*
 * Supplies a page's ScreenProperties; implementations may throw any Exception.
 */
package cn.raldelor.library.track;

/**
 * 页面信息获取
 */

public interface ITrackScreen {
    ScreenProperties getScreenProperties() throws Exception;
}
