package com.fenterel.client.rest.postCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;

/**
 * Disk store of POST replies, one file per request. A request is identified by its URL and its
 * JSON body, leaving out the keys the {@link Filter} rejects (values that change on every call).
 * When the folder grows past maxSize the oldest entries are deleted.
 */
public class PostCache {

    /**
     * Decides which top-level body keys take part in the cache key.
     */
    public interface Filter {
        boolean enableForKey(String key, Object value);
    }

    private final File dir;
    private final long maxSize;
    private final Filter filter;
    private final Gson gson = new Gson();

    public PostCache(File dir, long maxSize, Filter filter) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.filter = filter;
    }

    /**
     * The stored reply for this request, or null when there is none or it can't be read. The
     * returned reply's request carries the Cache-Control of the request that stored it.
     */
    public synchronized Response get(Request request) {
        try {
            File file = new File(dir, key(request));
            if (!file.exists()) {
                return null;
            }
            String json = new String(readFile(file), StandardCharsets.UTF_8);
            Entry entry = gson.fromJson(json, Entry.class);
            if (entry == null) {
                return null;
            }
            Headers.Builder headers = new Headers.Builder();
            if (entry.headers != null) {
                for (String[] pair : entry.headers) {
                    headers.add(pair[0], pair[1]);
                }
            }
            Request.Builder stored = request.newBuilder().removeHeader("Cache-Control");
            if (entry.cacheControl != null) {
                stored.header("Cache-Control", entry.cacheControl);
            }
            MediaType type = entry.contentType == null ? null : MediaType.parse(entry.contentType);
            byte[] body = ByteString.decodeBase64(entry.body).toByteArray();
            return new Response.Builder()
                    .request(stored.build())
                    .protocol(Protocol.get(entry.protocol))
                    .code(entry.code)
                    .message(entry.message)
                    .headers(headers.build())
                    .body(ResponseBody.create(type, body))
                    .sentRequestAtMillis(entry.sentAt)
                    .receivedResponseAtMillis(entry.receivedAt)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the reply. The body is read from a copy of its buffer, so the caller can still read it.
     */
    public synchronized void cache(Response response) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return;
            }
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            byte[] body = source.getBuffer().clone().readByteArray();

            Entry entry = new Entry();
            entry.protocol = response.protocol().toString();
            entry.code = response.code();
            entry.message = response.message();
            entry.headers = new ArrayList<>();
            Headers headers = response.headers();
            for (int i = 0; i < headers.size(); i++) {
                entry.headers.add(new String[]{headers.name(i), headers.value(i)});
            }
            entry.cacheControl = response.request().header("Cache-Control");
            MediaType type = responseBody.contentType();
            entry.contentType = type == null ? null : type.toString();
            entry.body = ByteString.of(body).base64();
            entry.sentAt = response.sentRequestAtMillis();
            entry.receivedAt = response.receivedResponseAtMillis();

            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, key(response.request()));
            Okio.buffer(Okio.sink(file)).writeUtf8(gson.toJson(entry)).close();
            trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String key(Request request) throws IOException {
        TreeMap<String, Object> params = new TreeMap<>();
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String json;
            if ("gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
                json = Okio.buffer(new GzipSource(buffer)).readUtf8();
            } else {
                json = buffer.readUtf8();
            }
            try {
                Type type = new TypeToken<TreeMap<String, Object>>() {}.getType();
                Map<String, Object> map = gson.fromJson(json, type);
                if (map != null) {
                    for (Map.Entry<String, Object> e : map.entrySet()) {
                        if (filter == null || filter.enableForKey(e.getKey(), e.getValue())) {
                            params.put(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (Exception notJson) {
                // A body that is not a JSON object takes part as it is.
                params.put("", json);
            }
        }
        String source = request.method() + " " + request.url() + "\n" + gson.toJson(params);
        return ByteString.encodeUtf8(source).md5().hex();
    }

    /**
     * Deletes the oldest files until the folder fits in maxSize.
     */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }

    private static byte[] readFile(File file) throws IOException {
        BufferedSource source = Okio.buffer(Okio.source(file));
        try {
            return source.readByteArray();
        } finally {
            source.close();
        }
    }

    private static class Entry {
        String protocol;
        int code;
        String message;
        List<String[]> headers;
        String cacheControl;
        String contentType;
        String body;
        long sentAt;
        long receivedAt;
    }
}
