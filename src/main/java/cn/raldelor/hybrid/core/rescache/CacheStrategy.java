/*
 * Decides whether a web resource requested by a page may be served from cache. It uses a map from
 * resource host to allowed file extensions, plus a "webPage" entry listing the page hosts allowed
 * to use that cache. The resource's extension comes from its URL, or, when the URL has none, from
 * the MIME types in its Accept header.
 */
package cn.raldelor.hybrid.core.rescache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheStrategy {

    /**
     * Keys are resource hosts mapped to extension lists, except the special key "webPage", which
     * holds the allowed document hosts.
     */
    private Map<String, List<String>> strategy;

    private CacheStrategy() {

    }

    public static class Builder {
        private Map<String, List<String>> strategy;

        public Builder() {
            this.strategy = new ArrayMap<>();
        }
    }

    /**
     * Returns true only when both hosts are allowed and an extension matches; any exception, empty
     * strategy or unmatched rule gives false.
     */
    public boolean enableCache(@NonNull Uri documentUri, @NonNull Uri resourceUri, Map<String, String> headers) {
        try {
            if (strategy == null || strategy.isEmpty())
                return false;

            String host = resourceUri.getHost();
            List<String> resourceExtensions = strategy.get(host);
            if (resourceExtensions == null || resourceExtensions.isEmpty()) {
                return false;
            }

            List<String> websCrossDomain = strategy.get("webPage");
            String documentHost = documentUri.getHost();
            if (websCrossDomain == null || !websCrossDomain.contains(documentHost)) {//校验当前页面是否允许跨域
                return false;
            }

            String path = resourceUri.toString();
            // 统计打点请求不缓存
            if (path.contains("mwlog/hm.gif"))
                return false;

            // A URL extension that is present but not listed gives false without checking headers,
            // because the Accept fallback below runs only when no extension was found.
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (!TextUtils.isEmpty(extension) && resourceExtensions.contains(extension)) {
                return true;
            }
            if (TextUtils.isEmpty(extension)) {
                if (headers == null)
                    return false;
                String accept = headers.get("Accept");
                if (accept == null)
                    return false;
                Pattern pattern = Pattern.compile("[a-z]{2,}/[a-z.-]{2,}");
                Matcher matcher = pattern.matcher(accept);
                while (matcher.find()) {
                    String group = matcher.group();
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(group);
                    if (!TextUtils.isEmpty(extension) && resourceExtensions.contains(extension))
                        return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
