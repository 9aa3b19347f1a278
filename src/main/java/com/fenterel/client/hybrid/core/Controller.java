/*
 * Base class for action handlers: JNInterface creates a subclass instance per call, injects the
 * container, WebView and request through init, then the action method reads the JSON parameters
 * and answers through setResult, which routes to JSBridge.response.
 */
package com.fenterel.client.hybrid.core;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class Controller<TContainer extends IContainer> {
    private TContainer container;
    private WebView webView;
    private JNRequest request;

    /**
     * Must run before any getter or setResult; until then all three fields are null.
     */
    void init(TContainer container, WebView webView, JNRequest request) {
        this.container = container;
        this.webView = webView;
        this.request = request;
    }

    public TContainer getContainer() {
        return container;
    }

    /**
     * Casts the WebView's context, so a WebView not created with an Activity context throws
     * ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) webView.getContext();
    }

    public WebView getWebView() {
        return webView;
    }

    public JNRequest getRequest() {
        return request;
    }

    /**
     * module中传递过来的params
     */
    public String getParams() {
        return request.getData();
    }

    /**
     * T要求实现Serializable接口
     */
    public <T extends Serializable> T getParams(Class<T> paramsClass) {
        // Parses the request's apiParams JSON string into the given type with a default Gson.
        return new Gson().fromJson(request.getData(), paramsClass);
    }

    public <T extends Serializable> T getParams(Class<T> clazz, Object typeAdapter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(clazz, typeAdapter);
        Gson gson = builder.create();
        return gson.fromJson(request.getData(), clazz);
    }

    /**
     * Reports success with error code 0.
     */
    public void setResult(Object result) {
        setResult(0, "处理成功", result);
    }

    public void setResult(int errorCode, String errorMsg) {
        setResult(errorCode, errorMsg, null);
    }

    public void setResult(int errorCode, String errorMsg, Object result) {
        JSBridge.response(webView, request, errorCode, errorMsg, result);
    }
}
