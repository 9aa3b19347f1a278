/*
 * Routes custom-scheme links to in-app screens. parseScheme can require a login first, then
 * historyJump splits links by scheme. Hybrid-scheme links are decoded into a UriBean, whose
 * protocol picks a web, asset-file, native or open-app handler. Web pages open in HybridActivity
 * only when the decoded url is on the current environment's web host, while asset pages always
 * open from the hybrid asset folder. Native and open-app targets go back out as ACTION_VIEW
 * intents. The class keeps no state, and exceptions inside parseScheme are printed rather than
 * thrown to the caller.
 */
package com.fenterel.client.hybridimp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.bean2.AppEnvironment;
import com.fenterel.client.hybridimp.bean.UriBean;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.UserUtil2;

public class SchemeRouteHelper {

    /**
     * 是否为http、https或file链接
     */
    public static boolean isUrlScheme(String link) {
        if (link.startsWith("http") || link.startsWith("https") || link.startsWith("file")) {
            return true;
        }

        return false;
    }

    /**
     * 是否为当前环境的网页链接：http或https，主机（含端口）为webHost或webHostNew
     */
    public static boolean isAppWebUrl(String link) {
        // The authority keeps any port, so a link on host:8080 matches only if the environment
        // host string also carries :8080. The comparison ignores case, and a link with no
        // authority, such as a relative path, returns false.
        Uri uri = Uri.parse(link);
        String authority = uri.getAuthority();
        AppEnvironment environment = AppEnvironmentManager.getCurrent();
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && authority != null
                && (authority.equalsIgnoreCase(environment.getWebHost()) || authority.equalsIgnoreCase(environment.getWebHostNew()));
    }


    public static void parseScheme(final Context context, String originalUrl) {
        try {
            final Uri uri = Uri.parse(originalUrl);
            if (uri != null) {
                // 判断是否需要登录
                if (TextUtils.equals(uri.getQueryParameter("login"), "1") && !UserUtil2.isLogin()) {
                    // Only an exact login=1 triggers this gate. The jump moves into the callback
                    // and is dropped if login fails or is cancelled, and the return below stops
                    // the immediate jump from running as well.
                    UserLoginActivity.launch(context, new OnLoginCallback() {
                        @Override
                        public void onLogined(boolean b) {
                            if (!b) {
                                return;
                            }

                            historyJump(context, uri);
                        }
                    });
                    return;
                }

                historyJump(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the exact lowercase scheme: the hybrid scheme is parsed further, the second
     * app scheme is re-sent as a new-task VIEW intent, and any other scheme, http included, is
     * ignored. Its own catch also covers jumps run later from the login callback, which are
     * outside parseScheme's try.
     */
    private static void historyJump(Context context, Uri uri) {
        if (uri == null) {
            return;
        }

        try {
            // meiwei://hybrid
            if (TextUtils.equals(uri.getScheme(), "meiwei")) {
                parseSchemeHybrid(context, uri);
                return;
            }
            
            if (TextUtils.equals(uri.getScheme(), "mweeclient")) {
                postIntentToApp(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseSchemeHybrid(Context context, Uri uri) {
        if (uri == null) {
            return;
        }

        // Building the bean throws if the url query parameter is missing or is not valid Base64;
        // historyJump's catch absorbs that.
        UriBean uriBean = new UriBean(uri);
        String protocol = uriBean.getProtocol();
        // A missing protocol parameter ends routing with no action.
        if (TextUtils.isEmpty(protocol)) {
            return;
        }

        switch (protocol) {
            case UriBean.PROTOCOL_WEB:
                parseSchemeHybridForWeb(context, uriBean);
                break;
            case UriBean.PROTOCOL_NATIVE:
                parseSchemeHybridForNative(context, uriBean);
                break;
            case UriBean.PROTOCOL_FILE:
                parseSchemeHybridForFile(context, uriBean);
                break;
            case UriBean.PROTOCOL_OPEN_APP:
                // The decoded url is tried first as an ACTION_VIEW intent. If startActivity
                // throws, for example when no activity handles it, the raw originalUrl query value
                // is sent through postIntentToApp instead, and nothing happens when that value is
                // empty.
                try {
                    // 先尝试app内部跳转
                    Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBean.getUrl()));
                    gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(gotoIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 失败，再判断是否有原始数据并跳转
                    String originalUrl = uriBean.getOriginalUrl();
                    if (!TextUtils.isEmpty(originalUrl)) {
                        postIntentToApp(context, Uri.parse(originalUrl));
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * When the app is in the foreground the intent is handed to
     * SchemeRoute2Activity.historyJumpMethod. Otherwise it is started directly with
     * FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs.
     */
    private static void postIntentToSystem(Context context, Uri uri) {
        try {
            Intent systemIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (AppUtils.isAppForeground()) {
                SchemeRoute2Activity.historyJumpMethod(context, systemIntent);
            } else {
                systemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(systemIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK lets this start from any Context, such as an application context; a uri nothing
     * handles only prints the exception.
     */
    private static void postIntentToApp(Context context, Uri uri) {
        try {
            Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
            gotoIntent.setData(uri);
            gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gotoIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens only when target is new and the url is on the current environment's web host. The
     * current target, other hosts and non-http urls are all dropped without feedback.
     */
    private static void parseSchemeHybridForWeb(Context context, UriBean bean) {
        String target = bean.getTarget();
        String url = bean.getUrl();
        boolean showLoading = bean.isShowloading();
        if (TextUtils.equals(target, UriBean.TARGET_NEW) && isAppWebUrl(url)) {
            HybridActivity.launch(context, url, showLoading);
        }
    }

    private static void parseSchemeHybridForFile(Context context, UriBean bean) {
        String target = bean.getTarget();
        String url = "file:///android_asset/hybrid/" + bean.getUrl();
        boolean showLoading = bean.isShowloading();
        if (TextUtils.equals(target, UriBean.TARGET_NEW)) {
            HybridActivity.launch(context, url, showLoading);
        }
    }

    private static void parseSchemeHybridForNative(Context context, UriBean bean) {
        // The decoded url becomes the body of a link in the second app scheme, sent through
        // postIntentToSystem as a VIEW intent rather than opening a screen class directly.
        final String uri = "mweeclient://" + bean.getUrl();
        postIntentToSystem(context, Uri.parse(uri));
    }
}
