/*
 * Serves a WebView's static sub-resources from an on-disk cache and falls back to downloading and
 * storing them. shouldInterceptRequest asks the CacheStrategy whether a request qualifies, maps
 * its URL to a body file and a ".responseheader" JSON file under rootDir, and tries
 * FileModelLoader before NetModelLoader. Either loader yields a WebResourceData, which is wrapped
 * as a 200 WebResourceResponse. Returning null leaves the WebView to load the request itself. Each
 * call builds a record map that goes to the callback on the WebView's thread. Expired files are
 * pruned once, in the constructor; size, listing and clearing walk the same directory tree.
 */
package cn.raldelor.hybrid.core.rescache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * description:网页静态资源缓存策略
 */
public class WebResourceCache {

    /**
     * Serializes response headers to JSON when a download is cached and parses them back on a
     * cache hit.
     */
    private Gson gson;

    /**
     * Maximum file age in milliseconds; the default 1000*60*60*24 = 86,400,000 is one day.
     */
    private long expiredDuring = 1000 * 60 * 60 * 24;
    /**
     * Every body and header file must resolve inside this directory; the isInsideDir checks
     * enforce it.
     */
    private String rootDir;
    /**
     * While this is null, every request skips the cache and returns null.
     */
    private CacheStrategy cacheStrategy;
    private boolean enableCache = true;
    /**
     * Optional; when null, no records are posted.
     */
    private WebResourceCacheCallback callback;

    public WebResourceCache(Context context, long expiredDuring, Gson gson) {
        this.gson = gson;

        // Files live under the app's private files directory, so clearing app data also removes
        // them.
        this.rootDir = context.getFilesDir() + File.separator + "web_resource";

        // A negative argument keeps the one-day default. Zero is accepted and makes any file older
        // than 0 ms expired.
        if (expiredDuring >= 0) {
            this.expiredDuring = expiredDuring;
        }

        // Pruning happens only here, so a long-lived instance never drops entries that expire
        // after it was created.
        deleteExpiredFile();
    }

    public void setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public void setCallback(WebResourceCacheCallback callback) {
        this.callback = callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(Uri jumpUrl, final WebView webView, WebResourceRequest request) {
        Uri resourceUrl = request.getUrl();
        Map<String, String> header = request.getRequestHeaders();
        return shouldInterceptRequest(jumpUrl, webView, resourceUrl, header);
    }

    /**
     * Three early exits and a failed load all return null, so the WebView performs its normal
     * network load. The finally block runs on every path, including those early returns.
     */
    private WebResourceResponse shouldInterceptRequest(Uri jumpUrl, final WebView webView, Uri resourceUrl, Map<String, String> header) {
        long start = System.currentTimeMillis();

        // Diagnostic record: "type" and "message" are set by whichever branch decides the outcome;
        // "viewUrl" and "costTime" are added later on the WebView thread.
        final Map<String, Object> record = new ArrayMap<>();
        record.put("resourceUrl", resourceUrl.toString());

        WebResourceResponse response = null;
        try {
            if (!enableCache) {
                record.put("type", "type_out_cache");
                record.put("message", "\u6b64\u9759\u6001\u8d44\u6e90\u4e0d\u9700\u8981\u7f13\u5b58");
                return response;
            }
            if (cacheStrategy == null) {
                record.put("type", "type_out_cache");
                record.put("message", "\u6b64\u9759\u6001\u8d44\u6e90\u4e0d\u9700\u8981\u7f13\u5b58");
                return response;
            }
            // The strategy sees the page URL, the resource URL and the request headers, and alone
            // decides eligibility.
            boolean isCache = cacheStrategy.enableCache(jumpUrl, resourceUrl, header);
            if (!isCache) {
                record.put("type", "type_out_cache");
                record.put("message", "\u6b64\u9759\u6001\u8d44\u6e90\u4e0d\u9700\u8981\u7f13\u5b58");
                return response;
            }


            // Both path helpers throw IllegalArgumentException for a URL that escapes rootDir; the
            // catch below turns that into a null response recorded as failed.
            File resourceFile = getResourceFile(resourceUrl, rootDir);
            File headerFile = getResponseHeadersFile(resourceUrl, rootDir);

            FileModelLoader fileModelLoader = new FileModelLoader();
            fileModelLoader.init(gson, resourceFile, resourceUrl, header, headerFile);

            // A null from the disk loader (missing, empty or unreadable files) sends the request
            // to the network loader, which also refreshes the files.
            WebResourceData resourceData = fileModelLoader.load();
            if (resourceData != null) {

                record.put("type", "type_read_file");
                record.put("message", "\u4ece\u7f13\u5b58\u6587\u4ef6\u83b7\u53d6\u7684web\u9875\u9762\u9759\u6001\u8d44\u6e90");

                response = webResourceResponse(resourceUrl, resourceData);

            } else {
                NetModelLoader netModelLoader = new NetModelLoader();
                netModelLoader.init(gson, resourceFile, resourceUrl, header, headerFile);

                resourceData = netModelLoader.load();

                if (resourceData != null) {

                    record.put("type", "type__read_network");
                    record.put("message", "\u4ece\u7f51\u7edc\u4e0b\u8f7dweb\u9875\u9762\u9759\u6001\u8d44\u6e90");

                    response = webResourceResponse(resourceUrl, resourceData);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a path check, yields null so the WebView loads the
            // resource itself.
            response = null;
        } finally {

            // No type is set when an exception occurred or when the download returned null; both
            // are recorded as failed.
            if (record.get("type") == null) {
                record.put("type", "type_failed");
                record.put("message", "\u7f13\u5b58\u5904\u7406\u5931\u8d25");
            }

            // Elapsed time is measured here, before posting, so it excludes the wait for the
            // WebView thread.
            final long costTime = System.currentTimeMillis() - start;
            if (callback != null) {
                // WebView.getUrl must be called on the WebView's own thread, and
                // shouldInterceptRequest is not called there, so the record is completed inside a
                // posted Runnable.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        record.put("viewUrl", webView.getUrl());
                        record.put("costTime", costTime);
                        callback.onRecord(record);
                    }
                });
            }

        }
        return response;
    }

    /**
     * 网络资源和文件资源数据，转换为webkit包含的
     */
    private WebResourceResponse webResourceResponse(Uri resourceUrl, WebResourceData resourceData) {
        // Status is always 200 and the charset is always "UTF-8", whatever the stored headers say.
        // The added Access-Control-Allow-Origin "*" lets pages on other origins read the cached
        // bytes.
        String mimeType = getMimeType(resourceUrl, resourceData);

        Map<String, String> headerMap = resourceData.getHeaders();
        headerMap.put("Access-Control-Allow-Origin", "*");

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(resourceData.getData());

        WebResourceResponse response = new WebResourceResponse(
                mimeType,
                "UTF-8",
                HttpURLConnection.HTTP_OK,
                "success response from native cache",
                headerMap,
                byteArrayInputStream
        );
        return response;
    }

    /**
     * 获取资源的mimeType，优先取响应头中的Content-Type
     */
    public String getMimeType(Uri resourceUrl, WebResourceData resourceData) {
        // Resolution order: Content-Type from the stored headers, then the JDK file-name map on
        // the whole URL, then the extension switch, then application/octet-stream.
        String mimeType = getMimeTypeFromResponseHeader(resourceData);
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }

        String path = resourceUrl.toString();
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // getContentTypeFor is given the full URL string, including any query.
        mimeType = fileNameMap.getContentTypeFor(path);

        if (TextUtils.isEmpty(mimeType)) {
            // Example: for ".../js/app.js" with no Content-Type header and no file-name-map hit,
            // the extension is "js" and the result is "text/javascript".
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (extension != null) {
                /**
                 * dom css  img js
                 */
                switch (extension) {
                    case "js":
                        mimeType = "text/javascript";
                        break;
                    case "css":
                        mimeType = "text/css";
                        break;
                    case "jpeg":
                        mimeType = "image/jpeg";
                        break;
                    case "jpg":
                        mimeType = "image/jpg";
                        break;
                    case "png":
                        mimeType = "image/png";
                        break;
                    case "webp":
                        mimeType = "image/webp";
                        break;
                    default:
                        break;
                }
            }
        }

        // Unknown extensions, or URLs with none, end here.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }

        return mimeType;
    }

    /**
     * 从网络请求返回的头部“Content-Type”，提取mimeType
     * Content-Type: text/html; charset=UTF-8
     */
    private String getMimeTypeFromResponseHeader(WebResourceData resourceData) {
        // The lookup uses exactly the key "Content-Type".
        Map<String, String> header = resourceData.getHeaders();
        if (header != null) {
            String contentType = header.get("Content-Type");
            if (!TextUtils.isEmpty(contentType)) {
                // Returns the first ";"-separated segment that contains "/". For "text/html;
                // charset=UTF-8" the segments are "text/html" and " charset=UTF-8", so "text/html"
                // is returned untrimmed.
                String[] strings = contentType.split(";");
                for (String temp : strings) {
                    if (!TextUtils.isEmpty(temp)) {
                        if (temp.contains("/")) {
                            return temp;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 返回资源文件
     */
    private File getResourceFile(Uri jumpUrl, String dir) {
        String urlStr = jumpUrl.getEncodedSchemeSpecificPart();//获取schem:后面的的字符串，包含“//”
        urlStr = urlStr.split("\\?")[0];
        urlStr = urlStr.replace("//", dir + File.separator);

        File file = new File(urlStr);
        // Canonicalization resolves ".." segments. A path such as "//host/../../x" resolves
        // outside rootDir and is rejected before any directory is created.
        if (!isInsideDir(file, dir)) {
            throw new IllegalArgumentException("resource path outside cache directory: " + jumpUrl);
        }
        // Creates the host and path directories as a side effect, even when the resource is then
        // served from disk.
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        return file;
    }

    private boolean isInsideDir(File file, String dir) {
        try {
            String base = new File(dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling such as "web_resource2" from passing as
            // inside "web_resource". The root itself also fails, because it lacks the trailing
            // separator. A canonicalization error counts as outside.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回header文件
     */
    private File getResponseHeadersFile(Uri jumpUrl, String dir) {
        String urlStr = jumpUrl.getEncodedSchemeSpecificPart();//获取schem:后面的的字符串，包含“//”
        urlStr = urlStr.split("\\?")[0];
        urlStr = urlStr.replace("//", dir + File.separator);
        // Mirrors getResourceFile with a ".responseheader" suffix, so each body file has a sibling
        // header file at the same path plus that suffix.
        urlStr += ".responseheader";

        File file = new File(urlStr);
        if (!isInsideDir(file, dir)) {
            throw new IllegalArgumentException("resource path outside cache directory: " + jumpUrl);
        }
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        return file;
    }

    public String getRootDir() {
        return rootDir;
    }

    /**
     * 返回缓存大小
     */
    public long getCacheSize() {
        // Counts only non-empty body files; header files are excluded by ResourceFileFilter.
        long size = 0;
        List<File> cacheFiles = getAllFile();
        for (File file : cacheFiles) {
            size += file.length();
        }
        return size;
    }

    /**
     * 清除缓存
     */
    public boolean clearCache() {
        // A null filter makes deleteFile remove every file. The result is false as soon as one
        // deletion fails.
        File rootFile = new File(rootDir);
        return deleteFile(rootFile, null);
    }

    /**
     * 遍历缓存的资源文件，不含header文件
     */
    public List<File> getAllFile() {
        return getChildFile(new File(rootDir));
    }

    /**
     * Directories are accepted so the recursion can descend into them; only ".responseheader"
     * sidecar files are rejected.
     */
    class ResourceFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            } else {
                if (pathname.isFile()) {
                    return !pathname.getPath().endsWith(".responseheader");
                }
            }
            return false;
        }
    }

    /**
     * Directories always pass so deleteFile walks into them; files pass only when older than
     * expiredDuring.
     */
    class ExpiredFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            } else {
                // Example with the one-day default: a file last modified 25 hours ago has age
                // 90,000,000 > 86,400,000 and is deleted. Because writeFile replaces the file, a
                // refetch restarts its age.
                long time = System.currentTimeMillis() - pathname.lastModified();
                return time > expiredDuring;
            }
        }
    }

    /**
     * Recursive walk that collects regular files with length > 0 and skips empty ones.
     */
    private List<File> getChildFile(File file) {
        List<File> result = new ArrayList<>();
        if (file.isFile() && file.length() > 0) {
            result.add(file);
        } else if (file.isDirectory()) {
            ResourceFileFilter resourceFileFilter = new ResourceFileFilter();
            File[] files = file.listFiles(resourceFileFilter);
            for (File childFile : files) {
                List<File> fileList = getChildFile(childFile);
                result.addAll(fileList);
            }
        }
        return result;
    }

    /**
     * 删除过期的文件
     */
    private void deleteExpiredFile() {
        // Exceptions are swallowed so construction cannot fail because of pruning.
        try {
            File rootFile = new File(rootDir);
            deleteFile(rootFile, new ExpiredFileFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when nothing needed deleting or every attempted delete succeeded. A path that
     * does not exist is neither file nor directory and yields true.
     */
    private boolean deleteFile(File file, FileFilter fileFilter) {
        boolean tag = true;
        // With a filter, a file is deleted only if the filter accepts it. Without a filter, every
        // file is deleted.
        if (file.isFile()) {
            if (fileFilter != null) {
                if (fileFilter.accept(file)) {
                    tag = file.delete();
                }
            } else {
                tag = file.delete();
            }
        } else if (file.isDirectory()) {
            // A directory whose File.length() reports 0 is deleted directly, without listing its
            // children.
            if (file.length() == 0) {
                tag = file.delete();
            } else {
                // Children are listed through the same filter. Once one deletion fails, the
                // remaining siblings are skipped and false propagates up.
                File[] files = file.listFiles(fileFilter);
                for (File childFile : files) {
                    if (tag) {
                        tag = deleteFile(childFile, fileFilter);
                    } else {
                        break;
                    }
                }
            }
        }
        return tag;
    }

    /**
     * Reads a cached entry only when both the body file and the header file exist, are regular
     * files and are non-empty. Any missing piece yields null. Freshness is not checked here.
     */
    class FileModelLoader extends ModelLoader {

        @Override
        public WebResourceData load() {
            File file = getFile();
            File headerFile = getHeadersFile();
            if (file.exists() && file.isFile() && file.length() > 0) {
                if (headerFile.exists() && headerFile.isFile() && headerFile.length() > 0) {

                    Map<String, String> headerMap = new ArrayMap<>();
                    byte[] headerContent = readFile(getHeadersFile());
                    if (headerContent == null) {
                        return null;
                    }

                    Type headerType = new TypeToken<Map<String, String>>() {
                    }.getType();
                    // The headers are stored as a JSON object of string to string. Parsing an
                    // empty or "null" document gives null, which is treated as a miss.
                    headerMap = getGson().fromJson(new String(headerContent), headerType);
                    if (headerMap == null) {
                        return null;
                    }

                    // The header file is read before the body, so a corrupt header file saves the
                    // body read.
                    byte[] fileContent = readFile(getFile());
                    if (fileContent == null) {
                        return null;
                    }

                    return new WebResourceData(fileContent, headerMap);
                }
            }
            return null;
        }

        /**
         * Returns the whole file as bytes, or null if opening or reading fails. Both streams are
         * closed on every path.
         */
        private byte[] readFile(File file) {
            ByteArrayOutputStream outputStream = null;
            InputStream inputStream = null;

            byte[] result = null;

            try {
                outputStream = new ByteArrayOutputStream();
                inputStream = new FileInputStream(file);
                copy(inputStream, outputStream);
                result = outputStream.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
    }

    /**
     * Downloads the resource with the WebView's request headers and caches it only on HTTP 200.
     * Every failure returns null.
     */
    class NetModelLoader extends ModelLoader {

        @Override
        public WebResourceData load() {

            ByteArrayOutputStream outputStream = null;
            InputStream inputStream = null;

            URLConnection urlConnection = null;

            try {
                //访问网络
                URL url = new URL(getUri().toString());
                // Any scheme other than "http" is cast to HttpsURLConnection. A non-HTTPS
                // connection there throws ClassCastException, which the catch turns into null.
                if (TextUtils.equals(getUri().getScheme(), "http")) {
                    urlConnection = (HttpURLConnection) url.openConnection();
                } else {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                }

                // The original request headers (cookies, user agent and so on) are forwarded so
                // the server answers as it would to the WebView.
                setHeaders(urlConnection, getRequestHeaders());

                urlConnection.connect();

                // Only exactly 200 is cached; redirect, partial and other 2xx codes take the
                // discard path below.
                if (((HttpURLConnection) urlConnection).getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    // 非200响应：读取错误流后丢弃，不缓存
                    inputStream = ((HttpURLConnection) urlConnection).getErrorStream();
                    outputStream = new ByteArrayOutputStream();
                    copy(inputStream, outputStream);
                    return null;
                }

                // The whole body is buffered in memory, because it is both written to disk and
                // handed to the WebView.
                outputStream = new ByteArrayOutputStream();

                copy(inputStream, outputStream);

                byte[] fileContent = outputStream.toByteArray();
                Map<String, String> headerMap = responseHeaders(urlConnection);

                WebResourceData webResourceData = new WebResourceData(fileContent, headerMap);

                // The cache is written before returning. A write failure is swallowed inside, so
                // the caller still receives the downloaded data.
                cacheWebResourceData(webResourceData);

                return webResourceData;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Disconnect comes after both streams are closed.
                if (urlConnection != null) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
            }
            return null;
        }

        /**
         * addRequestProperty appends values rather than replacing existing ones.
         */
        private void setHeaders(URLConnection connection, Map<String, String> requestHeader) {
            for (Map.Entry<String, String> entry : requestHeader.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        /**
         * Builds a single-valued map. A null header-field map yields an empty map, which
         * FileModelLoader would later reject as an empty header file only if it serialized to
         * nothing.
         */
        private Map<String, String> responseHeaders(URLConnection connection) {
            Map<String, String> headers = new ArrayMap<>();

            Map<String, List<String>> headerFields = connection.getHeaderFields();
            if (headerFields == null) {
                return headers;
            }

            // Header fields are walked by index until getHeaderField(i) returns null, which marks
            // the end of the list.
            for (int i = 0; connection.getHeaderField(i) != null; i++) {
                String key = connection.getHeaderFieldKey(i);
                // getHeaderField(key) returns the last value for that name, so repeated headers
                // such as several Set-Cookie lines collapse to one entry.
                String value = connection.getHeaderField(key);
                headers.put(key, value);
            }

            return headers;
        }

        /**
         * The body is written first, then the headers. If the header write fails, the body file
         * stays but FileModelLoader still misses, since it requires both files, and the next
         * request downloads again.
         */
        private void cacheWebResourceData(WebResourceData webResourceData) {
            try {
                writeFile(getFile(), webResourceData.getData());
                String headerStr = gson.toJson(webResourceData.getHeaders());
                writeFile(getHeadersFile(), headerStr.getBytes("utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The temporary file is created in the target's own directory, so the rename stays on one
         * file system. Failures delete the temporary file and rethrow as RuntimeException.
         */
        private void writeFile(File file, byte[] data) {
            FileOutputStream fileOutputStream = null;
            ByteArrayInputStream inputStream = null;
            File tmpFile = null;

            try {
                inputStream = new ByteArrayInputStream(data);
                // The data goes to a temporary file that is then renamed over the target. A
                // refetch therefore replaces the old body and resets lastModified, which restarts
                // its expiry clock.
                tmpFile = File.createTempFile(file.getName() + "_tmp", ".tmp", file.getParentFile());
                fileOutputStream = new FileOutputStream(tmpFile);

                copy(inputStream, fileOutputStream);
                // The stream is closed before the rename so all bytes are flushed. The second
                // close in finally has no further effect.
                fileOutputStream.close();
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("rename failed: " + file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the partial temporary file keeps stray "_tmp" files from accumulating;
                // they would otherwise be counted by getAllFile.
                if (tmpFile != null) {
                    tmpFile.delete();
                }
                throw new RuntimeException(e);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
