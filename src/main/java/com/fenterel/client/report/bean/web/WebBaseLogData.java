/*
 * Base for web page report records, with public fields for the message, URL, page type and a typed
 * error payload E. The "web" tag is passed to LogData and is also returned by getType. A static
 * helper turns a WebView's page tag into a page-type string.
 */
package com.fenterel.client.report.bean.web;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.raldelor.hybrid.core.view.HybridWebView;

import com.fenterel.client.report.bean.LogData;

import java.io.Serializable;

public class WebBaseLogData<E> extends LogData implements Serializable {

    public String errorMsg;

    public String url;

    public String page_type;

    public WebBaseLogData() {
        super("web");
    }

    public E error;


    /**
     * Always returns "web", matching the tag given to the constructor, whatever LogData stores.
     */
    @Override
    public String getType() {
        return "web";
    }



    /**
     * Defaults to "other_page", and only a HybridWebView whose page tag is "h5test" maps to
     * "page_supercontroller". A plain WebView, null (which fails instanceof), or an empty or
     * unknown tag all yield "other_page".
     */
    public static String genPageType(WebView webView){
        String pageTag = null;
        String pageType = "other_page";
        if(webView instanceof HybridWebView){
            HybridWebView jS2JavaWebView = (HybridWebView) webView;
            pageTag = jS2JavaWebView.getPageTag();
            if(!TextUtils.isEmpty(pageTag)){
                switch (pageTag){
                    case "h5test":
                        pageType = "page_supercontroller";
                        break;
                }
            }
        }
        return pageType;
    }

}
