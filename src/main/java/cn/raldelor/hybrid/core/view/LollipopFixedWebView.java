/*
 * Every constructor passes its context through getFixedContext before reaching the scrolling
 * WebView base. Below API 23, the WebView is built on a configuration context created from the
 * given one with a new Configuration. From API 23 on, the context is used unchanged.
 */
package cn.raldelor.hybrid.core.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

/**
 * Work around WebView bugs
 */
public class LollipopFixedWebView extends ScrollingIssueWebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    /**
     * Context 对象的创建，是在构造函数，多次创建，就会生成不同的实例
     * @param context
     * @return
     */
    private static Context getFixedContext(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}
