/*
 * Holds one static instance that, after init, owns the parsed SDK and extension action mappings,
 * the interceptor lists, the web resource cache and the page manager. register adds one
 * JNInterface per configured module to a container's WebView. jsCallNative takes a JNRequest and
 * resolves its module/method, first in the extension mapping and then in the SDK mapping. It
 * creates the Controller subclass by reflection and invokes the method, or answers the page with
 * an error code through JSBridge. init must run before register, jsCallNative or the page helpers,
 * since they read the fields it sets.
 */
package cn.raldelor.hybrid.core.protocol;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RawRes;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.core.listener.PermissionLifecycleListener;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.rescache.WebResourceCache;
import cn.raldelor.hybrid.core.util.Utils;
import cn.raldelor.hybrid.core.webview.LoadUrlInterceptor;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Hybrid {
    /**
     * Single listener slot; each set call replaces the previous value.
     */
    private static PermissionLifecycleListener mPLifecycleCallback;
    /**
     * 数据类型解析错误
     */
    static final String MSG_DATA_TYPE_ERROR = "参数类型异常";
    /**
     * 接口业务执行异常
     */
    static final String MSG_METHOD_EXCEPTION = "方法调用发生异常";
    /**
     * 接口不存在
     */
    static final String MSG_METHOD_NOT_EXIST = "native中不存在方法:%s/%s";
    /**
     * 数据类型解析错误
     */
    static final int DATA_TYPE_ERROR = 102;
    /**
     * 接口业务执行异常
     */
    static final int METHOD_EXCEPTION = 101;
    /**
     * 接口不存在
     */
    static final int METHOD_NOT_EXIST = 103;

    /**
     * Every static entry point works on this one instance, so state set by init is shared by all
     * containers in the process.
     */
    private static final Hybrid me = new Hybrid();

    private ActionMapping sdkActionMapping;
    private ActionMapping extActionMapping;
    private Gson gson = new Gson();
    private String jsCallBack;
    private String version;
    private String versionDescription;
    private List<HybridInterceptor> hybridInterceptors = new ArrayList<>();
    private List<LoadUrlInterceptor> loadUrlInterceptors = new ArrayList<>();
    private WebResourceCache webResourceCache;

    private String appScheme;

    private Context context;
    private boolean inited;
    private boolean debug;

    private PageManager pageManager;

    private long fastClickMinTimeInterval;

    /**
     * Runs at most once per process. A repeated call returns at once, and a call from a non-main
     * process does nothing, leaving mappings and page manager unset there.
     */
    public static void init(Application application, HybridConfig config) {
        if (me.inited) {
            return;
        } else if (!Utils.isMainProcess(application)) {
            return;
        }
        me.context = application.getApplicationContext();
        int configResId = config.getExtConfigId();
        // Either mapping ends up null if its resource cannot be read or parsed; a failure in one
        // does not stop the other.
        me.initConfig(configResId);
        me.pageManager = new PageManager(application);
        me.debug = config.isDebug();
        // Interceptors are copied in the Builder's order, so Builder changes made after this point
        // do not reach Hybrid.
        me.hybridInterceptors.addAll(config.getHybridInterceptors());
        me.loadUrlInterceptors.addAll(config.getLoadUrlInterceptors());
        me.webResourceCache = new WebResourceCache(application, config.getCacheExpiredDuring(), Hybrid.getGson());
        me.webResourceCache.setCacheStrategy(config.getCacheStrategy());
        me.webResourceCache.setCallback(config.getWebResourceCacheCallback());
        me.fastClickMinTimeInterval = config.getFastClickMinTimeInterval();
        // Set last, so if any step above throws, inited stays false and a later init call runs
        // again.
        me.inited = true;
    }

    public static boolean isDebug() {
        return me.debug;
    }

    /**
     * 为container中的webview注册js交互接口对象
     */
    public static void register(IContainer cInterface) {
        // Checked up front because every module's interface is added to this WebView.
        if (cInterface.getWebView() == null) {
            throw new RuntimeException("请确保container.getWebView()不能为null");
        }
        // Module names from both mappings are merged without removing duplicates, so a name
        // present in both is added twice under the same interface name.
        List<String> modules = new ArrayList<>();
        modules.addAll(me.sdkActionMapping.getModules());
        if (me.extActionMapping != null) {
            modules.addAll(me.extActionMapping.getModules());
        }
        for (String module : modules) {
            if (!TextUtils.isEmpty(module)) {
                // Each module gets its own JNInterface bound to this container.
                JNInterface jsInterface = new JNInterface(cInterface);
                String interfaceName = Hybrid.getInterfaceName(module);
                //为js与native交互注册
                cInterface.getWebView().addJavascriptInterface(jsInterface, interfaceName);
            }
        }
    }

    /**
     * 移除container中webview注册的js交互接口对象
     */
    public static void unregister(IContainer cInterface) {
        // Derives the same interface names as register, so each added object is removed again.
        List<String> modules = new ArrayList<>();
        modules.addAll(me.sdkActionMapping.getModules());
        if (me.extActionMapping != null) {
            modules.addAll(me.extActionMapping.getModules());
        }
        for (String module : modules) {
            if (!TextUtils.isEmpty(module)) {
                String interfaceName = Hybrid.getInterfaceName(module);
                //移除js与native交互接口
                cInterface.getWebView().removeJavascriptInterface(interfaceName);
            }
        }
    }

    /**
     * 为Activity设置标记，用于网页层返回原生container的时候，
     * 自动关闭webview层级
     */
    public static void setIContainerName(IContainer container, String name) {
        // Delegates to PageManager, which exists only after init.
        me.pageManager.setPageName(container.getActivity(), name);
    }

    public static boolean backToIContainer(String name) {
        return me.pageManager.backToActivity(name);
    }

    public static JSBridge with(WebView webView) {
        return new JSBridge(webView);
    }

    /**
     * 加载action配置
     *
     * @param configResId  拓展aciton配置id
     */
    private void initConfig(@RawRes int configResId) {
        try {
            me.extActionMapping = parseExtRoute(configResId);
            me.sdkActionMapping = parseSdkRoute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析拓展aciton配置
     *
     * @param configResId  拓展aciton配置id
     */
    private ActionMapping parseExtRoute(@RawRes int configResId) {
        try {
            // Any read or JSON error is printed and leaves no extension mapping, so callNative
            // then relies on the SDK mapping alone.
            String configString = Utils.readStringFromRaw(context, configResId);
            configString = removeJsonNote(configString);
            JSONObject jsonObject = new JSONObject(configString);
            return new ActionMapping(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载mw_hybrid_config.json
     */
    private ActionMapping parseSdkRoute() {
        try {
            String configString = Utils.readStringFromRaw(context, R.raw.mw_hybrid_config);
            configString = removeJsonNote(configString);
            JSONObject jsonObject = new JSONObject(configString);
            // These keys are not route keys, so ActionMapping ignores them. They are mirrored into
            // the fields returned by getHybridVersion and getHybridVersionDescription.
            jsonObject.put("version", "0.1.39-r5");
            jsonObject.put("versionDescription", "");
            version = "0.1.39-r5";
            versionDescription = "";
            // jsCallBack and appScheme come only from the SDK config, never from the extension
            // config.
            jsCallBack = jsonObject.optString("jsCallBack");
            appScheme = jsonObject.optString("appScheme");
            return new ActionMapping(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 去除json文本中的注释（//行注释、块注释、#行注释）
     *
     * @param object json文本
     * @return 去除注释后的json文本
     */
    private String removeJsonNote(String object) {
        // Strips // line comments, block comments and # line comments before JSON parsing. A line
        // comment is removed only together with a following line-break character, so one on a
        // final line without a newline remains.
        return object.replaceAll("//.*[\\n|\\r\\n]", "")
                .replaceAll("/\\*[\\s\\S]*?\\*/", "")
                .replaceAll("#.*[\\n|\\r\\n]", "");
    }

    static void jsCallNative(IContainer container, JNRequest request) {
        me.callNative(container, request);
    }

    static Gson getGson() {
        return me.gson;
    }

    static List<HybridInterceptor> getInterceptors() {
        return me.hybridInterceptors;
    }

    public static List<LoadUrlInterceptor> getLoadUrlInterceptors() {
        return me.loadUrlInterceptors;
    }

    public static WebResourceCache getWebResourceCache() {
        return me.webResourceCache;
    }

    public static long getFastClickMinTimeInterval() {
        return me.fastClickMinTimeInterval;
    }

    /**
     * 查找并调用js请求对应的native方法，优先使用拓展配置
     */
    private void callNative(IContainer controller, JNRequest jnRequest) {
        // The extension mapping is tried first; the SDK mapping is used when the extension has no
        // entry or its entry yields no Invocation. This lets an extension override an SDK route
        // with the same module/method key.
        Invocation invocation = null;
        if (extActionMapping != null) {
            Action action = extActionMapping.getAction(jnRequest.getModule(), jnRequest.getMethod());
            invocation = getInvocation(controller, action, jnRequest);
        }
        if (invocation == null) {
            Action action = sdkActionMapping.getAction(jnRequest.getModule(), jnRequest.getMethod());
            invocation = getInvocation(controller, action, jnRequest);
        }
        if (invocation != null) {
            // 找到了真实方法
            try {
                // An exception thrown by invoke reaches the page as code 101. A miss in both
                // mappings gives code 103, with the module and method formatted into the message,
                // for example "native中不存在方法:app/close".
                invocation.invoke();
            } catch (Exception e) {
                e.printStackTrace();
                Hybrid
                        .with(controller.getWebView())
                        .njResponse(jnRequest)
                        .errorCode(Hybrid.METHOD_EXCEPTION)
                        .errorMsg(Hybrid.MSG_METHOD_EXCEPTION)
                        .res();
            }
        } else {
            // 没有找到真实方法
            Hybrid
                    .with(controller.getWebView())
                    .njResponse(jnRequest)
                    .errorCode(Hybrid.METHOD_NOT_EXIST)
                    .errorMsg(String.format(Hybrid.MSG_METHOD_NOT_EXIST, jnRequest.getModule(), jnRequest.getMethod()))
                    .res();
        }
    }

    /**
     * 获取调用对象
     */
    Invocation getInvocation(IContainer controller, Action action, JNRequest jnRequest) {
        // Loads the class named by the action's module key, creates a fresh instance for this
        // request, and looks up a public no-argument method by the method key. The method is used
        // only when its @ActionKey value equals the action's method. A missing annotation, a
        // different value, or any reflection or cast error yields null.
        if (action != null) {
            try {
                // moduleKey反射配置文件中对应的类
                Class<?> cls = Class.forName(action.getModuleKey());
                // 创建处理模块的实例
                Controller processor = (Controller) cls.newInstance();
                // 获取处理模块中处理此接口方法
                Method method = cls.getMethod(action.getMethodKey());
                String methodKey = getActionKey(method);
                String actualMethodKey = action.getMethod();
                if (TextUtils.equals(methodKey, actualMethodKey)) {
                    // Binding happens only after the key check passes, so the new instance sees
                    // this container and request.
                    processor.init(controller, jnRequest);
                    return new Invocation(method, processor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String getActionKey(Method method) {
        ActionKey actionKey = method.getAnnotation(ActionKey.class);
        if (actionKey != null) {
            return actionKey.value();
        } else {
            return null;
        }
    }

    /**
     * javascript回调激活函数
     */
    static String getJsCallBack() {
        return me.jsCallBack;
    }

    /**
     * 生成对外暴露的本地接口名称
     */
    static String getInterfaceName(String prefix) {
        // For example, prefix "app" gives "__app_android". register and unregister must both
        // derive names here so they match.
        return "__" + prefix + "_android";
    }

    /**
     * 约定route或以_route结尾的key为route配置项（用于区分非route配置项如：version）
     */
    static boolean isRouteKey(String key) {
        // For example, "route" and "pay_route" qualify, while "routes" and "version" do not;
        // matching is case-sensitive.
        return key.equals("route") || key.endsWith("_route");
    }

    public static String getHybridVersion() {
        return me.version;
    }

    public static String getHybridVersionDescription() {
        return me.versionDescription;
    }

    public static String getAppUrlScheme() {
        // Reads the APP_URL_SCHEME meta-data through Utils on each call, not the appScheme value
        // parsed from the SDK config.
        return Utils.getAppMetaData(me.context, "APP_URL_SCHEME");
    }

    public static void setPermissionLifecycleListener(PermissionLifecycleListener callback) {
        mPLifecycleCallback = callback;
    }

    public static PermissionLifecycleListener getPLifecycleCallback() {
        return mPLifecycleCallback;
    }
}
