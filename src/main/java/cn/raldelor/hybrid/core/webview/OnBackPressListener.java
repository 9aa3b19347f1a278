package cn.raldelor.hybrid.core.webview;

/**
 * 容器返回键监听，返回true表示已处理
 */
public interface OnBackPressListener {
    boolean onBackPress();
}
