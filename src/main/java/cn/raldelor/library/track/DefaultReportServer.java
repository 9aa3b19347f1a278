/*
 * Posts tracking payloads as JSON to a report endpoint through OkHttp and answers whether the
 * server accepted them. report rebuilds the endpoint URL from the config on every call, forcing
 * the configured scheme and falling back to a production or test host. It then builds one shared
 * client on first use, whose interceptors depend on the MTrack gzip and debug switches.
 * GzipRequestInterceptor compresses the body and fixes its length. LoggHttpInterceptor, added
 * after it and so run inside it, logs the already compressed request and the response, which is
 * why the static helpers can inflate gzip bodies before printing.
 */
package cn.raldelor.library.track;

import android.text.TextUtils;

import cn.raldelor.library.util.GsonHelper;
import cn.raldelor.library.util.Util;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 埋点数据上报服务
 */

class DefaultReportServer implements ITrackReportServer {

    /**
     * Recomputed on each report call from the config; holds the final endpoint URL with the forced
     * scheme.
     */
    private String api;
    //正式环境
    private boolean isProEnv;

    private boolean isHttps;

    /**
     * Built on the first report call and reused afterwards, so later changes to MTrack's gzip or
     * debug switches do not change its interceptors.
     */
    private OkHttpClient client;

    /**
     * Declares UTF-8, so RequestBody.create encodes the payload string as UTF-8.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Sends report_content synchronously and returns true only for an accepted report; every other
     * outcome returns false, except runtime exceptions other than JsonParseException, which
     * propagate.
     */
    @Override
    public boolean report(TrackConfig config, String report_content) {
        // True exactly when enable(24) on the track mode returns false; it only picks the fallback
        // host below.
        isProEnv = !config.getTrackMode().enable(24);
        isHttps = config.isHttps();

        api = config.getReportLink();

        String homeSchema = isHttps ? "https" : "http";

        String host = isProEnv ? "api.track-prod.example/app" : "api.track-test.example/app";

        //统一替换为配置的协议
        if (TextUtils.isEmpty(api)) {
            api = homeSchema + "://" + host;
        } else {
            if (api.startsWith("https")) {
                api = homeSchema + api.substring("https".length());
            } else if (api.startsWith("http")) {
                api = homeSchema + api.substring("http".length());
            } else {
                api = homeSchema + "://" + api;
            }
        }

        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Gzip is added first, so it runs before the logging interceptor, and the logger sees
            // the compressed body and its Content-Encoding header.
            if (MTrack.getInstance().isGzip())
                builder.addInterceptor(new GzipRequestInterceptor());

            if (MTrack.getInstance().enableDebug())
                builder.addInterceptor(new LoggHttpInterceptor());

            client = builder.build();
        }

        RequestBody body = RequestBody.create(JSON, report_content);

        Request req = new Request.Builder()
                .url(api)
                .post(body)
                .build();

        try {
            // Blocks the calling thread until the response arrives or the call fails.
            Response response = client.newCall(req).execute();
            // Failed HTTP statuses are closed here so their connection is released, and they fall
            // through to return false.
            if (response != null && !response.isSuccessful()) {
                response.close();
            }
            if (response != null && response.isSuccessful()) {
                // string() reads the whole body and closes it.
                String resp = response.body().string();
                if (!TextUtils.isEmpty(resp)) {
                    ReportResponseBody respBody = GsonHelper.createGson().fromJson(resp, ReportResponseBody.class);
                    // Success needs both a 2xx status and a status field equal to "succ"; an empty
                    // body, a null parse result or any other status gives false.
                    if (respBody != null && TextUtils.equals(respBody.getStatus(),ReportResponseBody.SUCCUSS)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 响应结果封装类
     */
    class ReportResponseBody implements Serializable {
        /**
         * Exact, case-sensitive status value that report treats as success.
         */
        public static final String SUCCUSS = "succ";
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * True only when Content-Encoding is exactly "gzip"; a missing header or any other value gives
     * false.
     */
    private static boolean isGzipBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && TextUtils.equals(contentEncoding, "gzip");
    }

    /**
     * Reads and consumes the buffer, inflating it through GzipSource first for gzip bodies.
     * Callers pass a clone when the original bytes must stay readable.
     */
    private static String bodyToString(Buffer buffer, boolean isGzipBody, Charset UTF8) throws IOException {
        if (isGzipBody) {
            return Okio.buffer(new GzipSource(buffer)).readString(UTF8);
        }

        return buffer.readString(UTF8);
    }

    /**
     * 日志打印
     */
    class LoggHttpInterceptor implements Interceptor {
        /**
         * Builds the request log, proceeds the chain once, builds the response log, and emits both
         * logs in finally even when the call fails. Errors while formatting either log are printed
         * and swallowed, so they cannot stop the request.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            StringBuffer requestLog = new StringBuffer();
            requestLog.append("-\n" + "【上报数据请求】" + "-->" + "\n");

            StringBuffer responseLog = new StringBuffer();
            responseLog.append("-\n" + "【上报数据响应】" + "-->" + "\n");
            try {
                Connection connection = chain.connection();
                // Application interceptors get a null connection, so HTTP/1.1 is logged as the
                // protocol in that case.
                Protocol protocol = connection == null ? Protocol.HTTP_1_1 : connection.protocol();
                String method = request.method();
                String url = request.url().toString();

                String responseBody = null;

                try {
                    //打印请求与响应状态
                    requestLog.append("Request-->Start >>>>>>>>>>>").append("\n");
                    requestLog.append(method).append(" ").append(url).append(" ").append(protocol).append("\n");
                    //打印所有的请求头信息
                    Headers reqHeaders = request.headers();
                    RequestBody reqBody = request.body();
                    if (reqHeaders != null) {
                        Map<String, List<String>> reqHeadersMap = reqHeaders.toMultimap();
                        for (Map.Entry<String, List<String>> entry : reqHeadersMap.entrySet()) {
                            // Values print as the list's toString, for example "[a, b]".
                            requestLog.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                        }
                    }

                    //打印请求体数据
                    String reqContentType = null;
                    String reqContent = null;
                    long reqContentLength = 0;
                    if (reqBody != null) {
                        reqContentType = reqBody.contentType() == null ? null :reqBody.contentType().toString();
                        // May be -1 when the length is unknown.
                        reqContentLength = reqBody.contentLength();

                        Buffer buffer = new Buffer();
                        // Copies the body into a scratch buffer for logging. With gzip on, this is
                        // the length-fixed body, which can be written again for the network.
                        reqBody.writeTo(buffer);

                        reqContent = bodyToString(buffer,isGzipBody(reqHeaders),Charset.forName("UTF-8"));

                        //格式化JSON数据
                        try {
                            // toString(6) pretty-prints with an indent of six spaces. Text that
                            // only looks like JSON and fails to parse is logged as null.
                            if (reqContent.startsWith("{") && reqContent.endsWith("}")) {
                                reqContent = new JSONObject(reqContent).toString(6);
                            } else if (reqContent.startsWith("[") && reqContent.endsWith("]")) {
                                reqContent = new JSONArray(reqContent).toString(6);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reqContent = null;
                        }
                    }

                    requestLog.append("content-type").append(": ").append(reqContentType).append("\n");
                    requestLog.append("content-length").append(": ").append(reqContentLength)
                            .append("(" + Util.formatFileSize(reqContentLength) + ")").append("\n");
                    requestLog.append("body").append(": ").append(reqContent).append("\n");
                    requestLog.append("Request-->End <<<<<<<<<<<<<").append("\n");
                    requestLog.append("\n          ").append("\n          ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any exception from proceed is caught by the outer catch and rethrown as an
                // IOException.
                Response response = chain.proceed(request);

                try {
                    int statusCode = response.code();
                    //打印请求与响应状态
                    responseLog.append("Response-->Start >>>>>>>>>>>").append("\n");
                    responseLog.append(method).append(" ").append(statusCode).append(" ").append(url).append(" ").append(protocol).append("\n");
                    Headers headers = response.headers();
                    ResponseBody body = response.body();
                    long contentLength = body.contentLength();

                    //打印所有的响应头信息
                    if (headers != null) {
                        Map<String, List<String>> headersMap = headers.toMultimap();
                        for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
                            StringBuffer buffer = new StringBuffer();
                            List<String> values = entry.getValue();
                            if (values != null) {
                                for (String value : values) {
                                    buffer.append(value).append(";");
                                }
                            }
                            if (buffer.length() > 0) {
                                // Drops the trailing separator, so the values [a, b] print as
                                // "a;b".
                                buffer.delete(buffer.length() - 1, buffer.length());
                            }

                            responseLog.append(entry.getKey()).append(": ").append(buffer.toString()).append("\n");
                        }
                    }

                    responseLog.append("content-length").append(": ").append(contentLength+"("+Util.formatFileSize(contentLength)+")").append("\n");

                    BufferedSource source = body.source();
                    // Buffers the entire response body. The clone below lets the logger read it
                    // while the buffered bytes stay unconsumed for report's
                    // response.body().string().
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.getBuffer();

                    responseBody = bodyToString(buffer.clone(),isGzipBody(headers),Charset.forName("UTF-8"));

                    try {
                        if (responseBody != null && responseBody.startsWith("{") && responseBody.endsWith("}")) {
                            responseBody = new JSONObject(responseBody).toString(6);
                        } else if (responseBody != null && responseBody.startsWith("[") && responseBody.endsWith("]")) {
                            responseBody = new JSONArray(responseBody).toString(6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseBody = null;
                    }

                    responseLog.append("body").append(": ").append(responseBody).append("\n");
                    responseLog.append("Response-->End <<<<<<<<<<<<<").append("\n");
                    responseLog.append("\n          ").append("\n          ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            } catch (Exception e) {
                //请求失败时记录原因并以IOException抛出
                TrackLog.d("DefaultReportServer", e.getCause());
                // Rethrown as IOException to fit intercept's throws clause; the message joins the
                // cause and the localized message.
                throw new IOException(e.getCause() + "\n" + e.getLocalizedMessage());
            } finally {
                // Runs after success or failure, so both logs are emitted; if proceed failed, the
                // response log holds only its header line.
                TrackLog.d("DefaultReportServer", requestLog.toString(), false);
                TrackLog.d("DefaultReportServer", responseLog.toString(), false);
            }
        }
    }


    /**
     * Compresses request bodies that have no Content-Encoding yet. Requests without a body, or
     * already encoded, pass through unchanged.
     */
    class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // The gzip body is wrapped by forceContentLength, so the compressed size is known and
            // sent as a fixed length.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                    .build();
            return chain.proceed(compressedRequest);
        }

        /**
         * Calls writeTo on the given body once, eagerly, and buffers its output. The returned body
         * reports the buffered size and writes a snapshot, which leaves the buffer intact so the
         * body can be written more than once.
         */
        private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return requestBody.contentType();
                }

                @Override
                public long contentLength() {
                    return buffer.size();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.write(buffer.snapshot());
                }
            };
        }


        /**
         * Compresses on the fly into the sink. The length is -1 because the compressed size is
         * unknown until the body is written.
         */
        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the deflater and writes the gzip trailer. It also closes
                    // the given sink, which here is forceContentLength's buffer.
                    gzipSink.close();
                }

                @Override
                public long contentLength() {
                    return -1;
                }
            };
        }

    }
}
