package cn.raldelor.hybrid.core.webview;

import android.app.Activity;

/**
 * webview加载url前的拦截器
 */
public interface LoadUrlInterceptor {

    void loadUrl(Chain chain) throws Exception;

    interface Chain {
        /**
         * 待加载的url
         */
        String url();

        /**
         * 页面TAG
         */
        String tag();

        Activity activity();

        /**
         * 继续执行
         */
        void proceed(String url) throws Exception;
    }
}
