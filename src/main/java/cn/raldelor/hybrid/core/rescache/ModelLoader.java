/*
 * Base for loaders that each produce a WebResourceData for one resource. init supplies a Gson
 * instance, a target file, the resource URI, the request headers and a headers file, and must run
 * before subclasses read them through the getters. The static copy helper streams bytes from one
 * stream to another.
 */
package cn.raldelor.hybrid.core.rescache;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

abstract class ModelLoader {
    private Gson gson;

    private File file;

    private Uri uri;

    private Map<String, String> requestHeaders;

    private File headersFile;

    void init(Gson gson, File file, Uri uri, Map<String, String> requestHeaders, File headersFile) {
        this.gson = gson;
        this.file = file;
        this.uri = uri;
        this.requestHeaders = requestHeaders;
        this.headersFile = headersFile;
    }

    public Gson getGson() {
        return gson;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public File getHeadersFile() {
        return headersFile;
    }

    /**
     * 加载资源，失败返回null
     */
    public abstract WebResourceData load();

    /**
     * Copies in 2048-byte chunks until read returns -1, then flushes; it closes neither stream.
     */
    public static void copy(InputStream fis, OutputStream fos) throws IOException {
        byte[] buffer = new byte[2048];
        int len = -1;
        while ((len = fis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.flush();
    }
}
