/*
 * Watches each URL load in the web container and, when the URL is null or empty, reports a
 * "webview_url_invalid" event naming the activity class and the page tag. The URL is then passed
 * on unchanged, the empty one included.
 */
package com.fenterel.client.hybridimp.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import cn.raldelor.hybrid.core.webview.LoadUrlInterceptor;

import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.web.WebBaseLogData;
import com.fenterel.client.report.bean.web.WebUrlInvalidLogData;

public class WebLoadUrlInterceptor implements LoadUrlInterceptor {
    @Override
    public void loadUrl(Chain chain) throws Exception {
        String url = chain.url();
        if(TextUtils.isEmpty(url)){
            WebBaseLogData webBaseLogData = new WebUrlInvalidLogData();
            webBaseLogData.errorMsg = "webview_url_invalid";
            WebUrlInvalidLogData.Error error = new WebUrlInvalidLogData.Error();
            Activity activity = chain.activity();
            if(activity!=null){
                error.className = activity.getClass().getName();
            }else{
                // With no activity, the literal text "null" is recorded so the field is never left
                // unset.
                error.className = "null";
            }
            webBaseLogData.error = error;
            if(!TextUtils.isEmpty(chain.tag())){
                webBaseLogData.page_type = chain.tag();
            }else{
                // An empty tag falls back to "other_page" as the page type.
                webBaseLogData.page_type = "other_page";
            }

            Reportor.report(webBaseLogData);
        }

        chain.proceed(url);
    }
}
