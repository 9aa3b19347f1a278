/*
 * Static entry point backed by one private singleton. register reads the app's JSBConfig once,
 * exposes a JNInterface per module on the WebView and records the container's page; response and
 * request serialize to JSON with Gson, encode it and post a MWJSBridge.nativeCallback call to the
 * WebView's thread.
 */
package com.fenterel.client.hybrid.core;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class JSBridge {

    private static final JSBridge me = new JSBridge();
    /**
     * Stays null until the first successful register; getAction needs it set.
     */
    private ActionMapping actionMapping;
    // 模块名到Controller类的映射
    private ArrayMap<String, Class<? extends Controller>> controllers = new ArrayMap<>();
    // 管理容器和页面名称以及对应的层级关系
    private PageManager pageManager = new PageManager();

    /**
     * 注册jsbridge通信
     * @param container hybrid容器
     * @param webView javascript通信目标
     * @param configClass js通信配置model类的配置[作用，定配置Controller映射列表]
     */
    public static void register(IContainer container, WebView webView, Class<? extends JSBConfig> configClass) {
        // Only the first call builds the mapping, and configClass values passed later are ignored;
        // the container then gets a timestamp page name until setPageName changes it.
        init(configClass);
        // 注册Controller配置模块
        for (Map.Entry<String, Class<? extends Controller>> entry : me.controllers.entrySet()) {
            // Module "user" becomes the JavaScript object __user_android, each backed by its own
            // JNInterface.
            String interfaceName = createInterfaceName(entry.getKey());
            webView.addJavascriptInterface(new JNInterface(container, webView), interfaceName);
        }

        // 记录容器的层级关系
        me.pageManager.put(container, getDefaultPageName());
    }

    /**
     * Removes the names register added and the container's page; the action mapping stays.
     */
    public static void unregister(IContainer container, WebView webView) {
        // 移除Controller配置模块
        for (Map.Entry<String, Class<? extends Controller>> entry : me.controllers.entrySet()) {
            String interfaceName = createInterfaceName(entry.getKey());
            webView.removeJavascriptInterface(interfaceName);
        }

        // 移除容器的层级
        me.pageManager.remove(container);
    }

    /**
     * A null params becomes a bare Object, which Gson writes as {}.
     */
    public static void request(WebView webview, String method, Object params) {
        if (params == null) {
            params = new Object();
        }
        NJRequest request = new NJRequest(method, params);
        request(webview, request);
    }

    /**
     * Any failure is printed and the message dropped.
     */
    public static void request(WebView webview, NJRequest request) {
        try {
            String json = new Gson().toJson(request);
            JSBridgeLog.d("", "NJRequest: " + json);
            String js = Base64.encode(json.getBytes());
            postExecuteJs(webview, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void response(WebView webView, JNRequest request, Object result) {
        response(webView, request, 0, "处理成功", result);
    }

    /**
     * The serial taken from the page's cbId is echoed back so the page can match its callback.
     */
    public static void response(WebView webView, JNRequest request, int errorCode, String errorMsg, Object result) {
        JNResponse response = new JNResponse(request.getSerial());
        response.setErrorCode(errorCode);
        response.setErrorMsg(errorMsg);
        response.setData(result);

        String json = new Gson().toJson(response);
        JSBridgeLog.d("", "JNResponse: " + json);

        String js = Base64.encode(json.getBytes());
        postExecuteJs(webView, js);
    }

    /**
     * 获取对应的Action Key
     * @param actionKey
     * @return
     */
    public static Action getAction(String actionKey) {
        return me.actionMapping.getAction(actionKey);
    }

    /**
     * Renames a registered container, or appends it as the newest page.
     */
    public static void setPageName(IContainer container, String pageName) {
        me.pageManager.put(container, pageName);
    }

    /**
     * 判断给定的值是否在堆栈的集合中
     */
    public static boolean containtPageName(String pageName) {
        return me.pageManager.containt(pageName);
    }

    public static List<IContainer> getAboveContainer(String pageName) {
        return me.pageManager.getAboveContainer(pageName);
    }

    /**
     * If the config class cannot be instantiated the error is only printed and actionMapping stays
     * null, so the next register tries again.
     */
    private static void init(Class<? extends JSBConfig> configClass) {
        if (me.actionMapping == null) {
            // 获取JSB配置类进行初始化对接配置
            try {
                JSBConfig jsbConfig = configClass.newInstance();
                jsbConfig.config(me.controllers);
                me.actionMapping = new ActionMapping(me.controllers);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * WebView methods must be called on its UI thread, so script execution is always posted.
     */
    private static void postExecuteJs(final WebView webView, final String js) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                executeJs(webView, js);
            }
        });
    }

    private static void executeJs(WebView webView, String js) {
        String script = "MWJSBridge.nativeCallback(\"" + js + "\")";
        // evaluateJavascript exists only from KitKat (API 19); older versions load a javascript:
        // URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.d("", "onReceiveValue:" + s);
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    private static String createInterfaceName(String module) {
        return "__" + module + "_android";
    }

    /**
     * The timestamp keeps default names distinct unless two registrations share a millisecond.
     */
    private static String getDefaultPageName() {
        return "hybridname" + System.currentTimeMillis();
    }
}
