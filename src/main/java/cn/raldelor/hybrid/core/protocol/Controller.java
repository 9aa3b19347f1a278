/*
 * Base class for reflection-created action handlers. init attaches the container and the incoming
 * JNRequest, and the accessors then expose the activity, application, WebView and request data.
 * getParams deserializes the request's data with Gson; on a parse error it answers the page itself
 * with the data-type error and returns null.
 */
package cn.raldelor.hybrid.core.protocol;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * action对应的类需要继承该类
 */
public class Controller<TContainer extends IContainer> {

    private TContainer container;
    private JNRequest request;

    /**
     * Must run before any accessor is used. Hybrid.getInvocation and createController both call it
     * right after instantiation; until then container and request are null.
     */
    void init(TContainer container, JNRequest request) {
        this.container = container;
        this.request = request;
    }

    public TContainer getContainer() {
        return container;
    }

    public Activity getActivity() {
        return container.getActivity();
    }

    public Application getApplication() {
        return getActivity().getApplication();
    }

    public WebView getWebView() {
        return container.getWebView();
    }

    public JNRequest getRequest() {
        return request;
    }

    /**
     * 获取接口数据data
     */
    public String getParams() {
        return request.getData();
    }

    /**
     * 获取接口数据data（json）,转换成指定类型
     *
     * @return T
     */
    public <T extends Serializable> T getParams(Class<T> tClass) {
        Gson gson = new Gson();
        return getParams(gson, tClass);
    }

    /**
     * A fresh Gson is built on every call, with the adapter registered for tClass.
     */
    public <T extends Serializable> T getParams(Class<T> tClass, Object typeAdapter) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(tClass, typeAdapter);
        Gson gson = gsonBuilder.create();
        return getParams(gson, tClass);
    }

    /**
     * Returns null on a parse failure, after the error response has been sent. Gson also returns
     * null for null or empty data without any response, so callers must check for null either way.
     */
    private <T extends Serializable> T getParams(Gson gson, Class<T> tClass) {
        try {
            return gson.fromJson(request.getData(), tClass);
        } catch (Exception e) {
            error();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 错误数据回调
     */
    private void error() {
        Hybrid.with(getWebView())
                .njResponse(getRequest())
                .errorCode(Hybrid.DATA_TYPE_ERROR)
                .errorMsg(Hybrid.MSG_DATA_TYPE_ERROR)
                .res();
    }

    /**
     * Needs a public no-argument constructor. If instantiation fails, it returns null without
     * notifying the page.
     */
    public static <TController extends Controller> TController createController(IContainer container, JNRequest jnRequest, Class<TController> cls) {
        try {
            TController controller = cls.newInstance();
            controller.init(container, jnRequest);
            return controller;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
