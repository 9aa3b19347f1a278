package cn.raldelor.hybrid.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.raldelor.hybrid.core.protocol.Hybrid;

import java.nio.charset.Charset;

public final class UriHelper {
    private UriHelper() {
    }

    public static boolean isHttpOrHttps(Uri uri) {
        // Exact, case-sensitive match, so "HTTP" is not accepted.
        return EmptyUtils.isNotEmpty(uri) && (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https"));
    }

    /**
     * 判断 host 是否为 wireless 类型，符合此类型则需要进行预编译处理
     * 注意：仅限此方法返回 true 时才会认定为协议 uri
     * @param uri 来自于 web 端的 uri，典型的 wireless 形式：<br/>
     * app://wireless?protocol=native&url=[base64url(${path})]&target=new|current&[login=1]
     * @return 是否为标准协议 uri
     */
    public static boolean isWirelessHost(Uri uri) {
        if (uri == null) {
            return false;
        }
        return TextUtils.equals(uri.getHost(), "wireless");
    }

    /**
     * 是否必须当前 webview 打开页面：
     * <pre>
     * return isWirelessHost && target=current
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isOpenInCurrentWebView(Uri uri) {
        return isWirelessHost(uri) && TextUtils.equals(uri.getQueryParameter("target"), "current");
    }

    /**
     * 新 webview 打开页面：
     * <pre>
     * return isWirelessHost && (target=new or protocol=native)
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isOpenWirelessInNewWebView(Uri uri) {
        // protocol=native alone is enough, even without target=new.
        return isWirelessHost(uri) && (TextUtils.equals(uri.getQueryParameter("target"), "new") || isOpenWirelessNative(uri));
    }

    /**
     * 原生方式打开页面：
     * <pre>
     * return isWirelessHost && protocol=native
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isOpenWirelessNative(Uri uri) {
        // The uri must be non-null here, because it is read before isWirelessHost runs. The same
        // applies to the two methods below.
        String protocol = uri.getQueryParameter("protocol");
        return isWirelessHost(uri) && TextUtils.equals(protocol, "native");
    }

    /**
     * 打开网页：
     * <pre>
     * return isWirelessHost && protocol=web
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isOpenWirelessWeb(Uri uri) {
        String protocol = uri.getQueryParameter("protocol");
        return isWirelessHost(uri) && TextUtils.equals(protocol, "web");
    }

    public static boolean isOpenWirelessFile(Uri uri) {
        String protocol = uri.getQueryParameter("protocol");
        return isWirelessHost(uri) && TextUtils.equals(protocol, "file");
    }

    /**
     * 显示浮层：
     * <pre>
     *     return isWirelessHost && showloading=1
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isShowloading(Uri uri) {
        return isWirelessHost(uri) && TextUtils.equals(uri.getQueryParameter("showloading"), "1");
    }

    /**
     * 隐藏 navagator bar
     * <pre>
     *     return isWirelessHost && navBarHidden=1
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isNavBarHidden(Uri uri) {
        return isWirelessHost(uri) && TextUtils.equals(uri.getQueryParameter("navBarHidden"), "1");
    }

    /**
     * 是否需要登录
     * <pre>
     *     return isWirelessHost && login=1
     * </pre>
     *
     * @see #isWirelessHost(Uri)
     */
    public static boolean isLogin(Uri uri) {
        return isWirelessHost(uri) && TextUtils.equals(uri.getQueryParameter("login"), "1");
    }

    /**
     * 传入的 Uri 若是标准地址（即传入地址即为目标地址），则直接返回 toString
     *
     * @param uri see {@link #isWirelessHost(Uri)}
     * @return real uri
     */
    public static String extractUrl(Uri uri) {
        // A non-wireless uri is returned unchanged.
        if (!isWirelessHost(uri)) {
            return uri.toString();
        }

        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            // '+' is restored first, then the value is decoded as UTF-8. Invalid base64 throws
            // IllegalArgumentException out of this method.
            url = new String(Base64.decode(decodePlusSign(url), Base64.DEFAULT), Charset.forName("utf-8"));

            // Native is checked first. For example, a decoded "home/detail" becomes "<app
            // scheme>://home/detail".
            if (isOpenWirelessNative(uri)) {
                return String.format("%s://%s", Hybrid.getAppUrlScheme(), url);
            } else if (isOpenWirelessFile(uri)) {
                // A path holding a ".." segment falls through and the raw uri string is returned.
                if (staysInAssetFolder(url)) {
                    return "file:///android_asset/" + url;
                }
            } else if (isOpenWirelessWeb(uri)) {
                return url;
            }
        }

        // Reached for an empty url, an unknown protocol or a rejected file path.
        return uri.toString();
    }

    // 相对路径中不允许出现 ".." 段，保证只能访问 android_asset 下的文件
    private static boolean staysInAssetFolder(String path) {
        // Decoding first makes "%2E%2E" count as "..". Splitting on / \ ? # and trimming also
        // catches " .. ".
        String decoded = Uri.decode(path);
        for (String segment : decoded.split("[/\\\\?#]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    // 把 Y-B 和空格还原为 +，保证 base64 能完整解析
    private static String decodePlusSign(String url) {
        // Every occurrence is replaced, before base64 decoding.
        return url.replace("Y-B", "+").replace(" ", "+");
    }
}
