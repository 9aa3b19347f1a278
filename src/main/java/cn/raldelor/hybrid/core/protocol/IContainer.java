package cn.raldelor.hybrid.core.protocol;

import android.app.Activity;
import android.webkit.WebView;

import cn.raldelor.hybrid.core.webview.OnBackPressListener;

/**
 * 容器接口
 */
public interface IContainer {

    /**
     * get Activity
     */
    Activity getActivity();

    /**
     * get long life bean
     */
    Object getLongLife(String key);

    /**
     * get webview
     */
    WebView getWebView();

    /**
     * put long life bean
     */
    void putLongLife(String key, Object value);

    /**
     * 设置返回键监听
     */
    void setOnBackPressListener(OnBackPressListener backPressListener);
}
