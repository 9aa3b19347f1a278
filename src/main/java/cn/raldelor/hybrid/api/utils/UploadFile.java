package cn.raldelor.hybrid.api.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * multipart/form-data 文件上传（OkHttp），上传进度、结果在主线程回调
 */
public class UploadFile {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Builder builder;

    private UploadFile(Builder builder) {
        this.builder = builder;
    }

    public void upload() {
        final OnUploadCallback callback = builder.callback;
        File file = builder.file;
        String fileName = TextUtils.isEmpty(builder.fileName) ? file.getName() : builder.fileName;

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (builder.params != null) {
            for (Map.Entry<String, String> entry : builder.params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        bodyBuilder.addFormDataPart(builder.name, fileName, new ProgressRequestBody(RequestBody.create(builder.contentType, file)));

        Request.Builder requestBuilder = new Request.Builder().url(builder.url).post(bodyBuilder.build());
        if (builder.headers != null) {
            for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        CLIENT.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                // 响应体在后台线程读完，主线程回调时不再访问网络
                final Response buffered;
                try (ResponseBody body = response.body()) {
                    MediaType type = body == null ? null : body.contentType();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResponse(buffered);
                        } catch (IOException e) {
                            callback.onFailure(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 统计已写出的字节数，回调进度
     */
    private final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;

        ProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long max = contentLength();
            Sink countingSink = new ForwardingSink(sink) {
                long count;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    count += byteCount;
                    final long current = count;
                    final OnUploadCallback callback = builder.callback;
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(max, current);
                            }
                        });
                    }
                }
            };
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            delegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }

    public interface OnUploadCallback {
        void onProgress(long max, long count);

        void onResponse(Response response) throws IOException;

        void onFailure(IOException e);
    }

    public static class Builder {
        private String url;
        private File file;
        private String fileName;
        private String name;
        private Map<String, String> params;
        private Map<String, String> headers;
        private MediaType contentType;
        private OnUploadCallback callback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * 文件在表单中的字段名
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 其它表单字段
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setContentType(MediaType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setCallback(OnUploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadFile build() {
            return new UploadFile(this);
        }
    }
}
