/*
 * Logs each HTTP exchange passing through an OkHttp chain as a list of text lines that is
 * collected first and handed to the Logger in one pass at the end, so one exchange's lines stay
 * together. When the level is BODY, intercept records the request line, headers and a body
 * rendering chosen by the content subtype (JSON, URL-encoded form or multipart), proceeds down the
 * chain, then records status, timing, headers and a text copy of the response body. The static
 * helpers decide gzip, plain-text and charset handling, and the Logger receives every collected
 * line in order, including a line for any caught exception.
 */
package com.fenterel.client.rest.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenterel.client.rest.multipart.MultipartHttpAttachment;
import com.fenterel.client.rest.multipart.MultipartParser;
import com.fenterel.client.util.Base64;
import com.fenterel.client.util.StringUtils;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("NullableProblems")
@Deprecated
public final class HttpLoggingInterceptor implements Interceptor {
    /**
     * Receives every collected line; set once at construction.
     */
    private final Logger logger;
    /**
     * Volatile so a setLevel call from another thread is seen by the next intercept; NONE passes
     * requests through with nothing logged.
     */
    private volatile Level level = Level.NONE;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    @SuppressWarnings("unused")
    public HttpLoggingInterceptor() {
        // Uses the platform logger, which splits long messages into 4000-character pieces.
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns this so construction and setLevel can be chained.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local so a whole exchange is logged under one level even if setLevel
        // runs meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Lines are only handed to the logger in the finally block, so a failure partway through
        // still logs everything gathered up to that point.
        List<String> messageList = new ArrayList<>();
        Response response = null;
        // Holds an I/O failure until all lines are logged, then it is rethrown.
        IOException rthrown = null;
        try {
            //Request part
            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;
            String requestStartMessage;
            {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss SSS").format(new Date());
                messageList.add("                                          ");
                messageList.add("                                          ");
                messageList.add("===============Request Start==============");
                messageList.add("StartTime: " + currentDate);
                requestStartMessage = "";

            }

            Connection connection = chain.connection();
            // With no connection, as when running as an application interceptor, the request line
            // shows HTTP/1.1.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            requestStartMessage += "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
            if (hasRequestBody) {
                requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
            }
            messageList.add(requestStartMessage);
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    messageList.add("Content-Type: " + requestBody.contentType());
                }
                // A length of -1 means unknown, so no Content-Length line is added for it.
                if (requestBody.contentLength() != -1) {
                    messageList.add("Content-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    messageList.add(name + ": " + headers.value(i));
                }
            }
            // Taken from the request's own Content-Encoding header; it decides whether the copied
            // body bytes are inflated before decoding.
            boolean isGzipBody = isGzipBody(headers);
            // A body without a content type is not rendered; only the request line and headers are
            // logged for it.
            if (hasRequestBody && requestBody.contentType() != null) {
                Charset charset = UTF8;
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    // Falls back to UTF-8 when the media type names no charset.
                    charset = mediaType.charset(charset);
                }
                Buffer buffer = new Buffer();
                // Writes the body into a separate buffer, which the rendering below reads and
                // consumes.
                requestBody.writeTo(buffer);
                if (isJsonRequest(mediaType)) {
                    String requestBodyString = bodyToString(buffer, isGzipBody, charset);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", request.url().toString());
                    jsonObject.put("params", requestBodyString);

                    // Packs the URL and raw body into a JSON object, Base64-encodes its
                    // default-charset bytes and appends them to a local address, so one line
                    // carries the whole request.
                    String temp = "http://localhost:3001/?rest=" + Base64.encode(jsonObject.toString().getBytes());
                    messageList.add("RestAddress: " + temp);
                    messageList.add("RequestBody: ");
                    List<String> jsonList = StringUtils.formatJsonToList(requestBodyString);
                    messageList.addAll(jsonList);
                    messageList.add("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");

                } else if (isFormRequest(mediaType)) {
                    String requestBodyString = bodyToString(buffer, isGzipBody, charset);
                    String urlString = request.url().toString();
                    messageList.add("UrlWithParams: " + urlString + (urlString.contains("?") ? "&" : "?") + requestBodyString);
                    JSONObject jsonObject = new JSONObject();

                    // Values stay URL-encoded as sent. Pairs without = or with an empty value (a=)
                    // are skipped, a duplicate key keeps its last value, and k=x=y splits into
                    // three parts, so k is logged as x.
                    String[] keyValueStringList = requestBodyString.split("&");
                    for (String keyValueString : keyValueStringList) {
                        if (keyValueString.contains("=")) {
                            String[] keyValueArray = keyValueString.split("=");
                            if (keyValueArray.length > 1) {
                                try {
                                    jsonObject.put(keyValueArray[0], keyValueArray[1]);
                                } catch (JSONException e) {
                                    //noinspection CallToPrintStackTrace
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    String jsonString = jsonObject.toString();
                    messageList.add("RequestBody: ");
                    List<String> jsonList = StringUtils.formatJsonToList(jsonString);
                    messageList.addAll(jsonList);
                    messageList.add("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else if (isFormDataRequest(mediaType)) {
                    Gson gson = new Gson();
                    String boundaryTag = "Content-Disposition: ";
                    String requestBodyString = bodyToString(buffer, isGzipBody, charset);
                    // The boundary is the trimmed text before the first Content-Disposition
                    // header, e.g. --abc for a body starting with --abc and a line break; a body
                    // without that header makes indexOf return -1, so substring throws and the
                    // outer catch only reports it.
                    String boundary = requestBodyString.substring(0,
                            requestBodyString.indexOf(boundaryTag)).trim();
                    MultipartParser multipartParser = new MultipartParser();
                    // The decoded text is handed to the parser as UTF-8 bytes, whatever charset it
                    // was read with.
                    multipartParser.parse(boundary, requestBodyString.getBytes(StandardCharsets.UTF_8), "UTF-8");
                    Iterator<String> namesIterator = multipartParser.getParameterNames();
                    // TreeMap keeps the logged parameters sorted by name.
                    Map<String, Object> paramMap = new TreeMap<>();
                    while (namesIterator.hasNext()) {
                        String name = namesIterator.next();
                        String value = multipartParser.getParameter(name);
                        // Values holding a JSON object are expanded into a map
                        if (value.startsWith("{") && value.endsWith("}")) {
                            // A value such as {"a":1} becomes a nested map so Gson prints it as an
                            // object rather than a quoted string; text that fails to parse throws
                            // into the outer catch.
                            Type type = TypeToken.getParameterized(Map.class, String.class, Object.class).getType();
                            Map<String, Object> objectMap = gson.fromJson(value, type);
                            paramMap.put(name, objectMap);
                        } else {
                            paramMap.put(name, value);
                        }
                    }
                    namesIterator = multipartParser.getAttachmentNames();
                    while (namesIterator.hasNext()) {
                        String name = namesIterator.next();
                        ArrayList<Map<String, Object>> fileList;
                        if (paramMap.containsKey(name) &&
                                paramMap.get(name).getClass() == ArrayList.class) {
                            fileList = (ArrayList<Map<String, Object>>) paramMap.get(name + "_files");
                        } else {
                            // An attachment field that shares its name with a plain parameter has
                            // that parameter's value replaced by the file list.
                            fileList = new ArrayList<>();
                            paramMap.put(name, fileList);
                        }
                        MultipartHttpAttachment[] multipartHttpAttachments = multipartParser.getAttachmentValues(name);
                        if (multipartHttpAttachments != null) {
                            for (MultipartHttpAttachment multipartHttpAttachment : multipartHttpAttachments) {
                                // Only name, length and content type of each file are logged,
                                // never its bytes.
                                Map<String, Object> fileInfo = new HashMap<>();
                                fileInfo.put("fileName", multipartHttpAttachment.getClientFileName());
                                fileInfo.put("fileLength", multipartHttpAttachment.getLength());
                                fileInfo.put("contentType", multipartHttpAttachment.getContentType());
                                fileList.add(fileInfo);
                            }
                        }
                    }
                    String requestBodyJson = gson.toJson(paramMap);
                    messageList.add("RequestBody: ");
                    messageList.add("boundary: " + boundary);
                    messageList.addAll(StringUtils.formatJsonToList(requestBodyJson));
                    messageList.add("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                }
            }
            messageList.add("===============Request End==============");
            messageList.add("                                          ");
            messageList.add("                                          ");

            //Response part
            {
                long startNs = System.nanoTime();
                // The request is sent here; an exception thrown by proceed reaches the catch below
                // with no response set.
                response = chain.proceed(request);
                messageList.add("                                          ");
                messageList.add("                                          ");
                messageList.add("===============Response Start==============");
                // Covers proceed and everything later in the chain, not the request logging above.
                long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();
                String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
                messageList.add("<-- " + response.code() + ' ' + response.message() + ' ' +
                        response.request().url() + " (" + tookMs + "ms, " + bodySize + " body)");

                Headers reponseHeaders = response.headers();
                for (int i = 0, count = reponseHeaders.size(); i < count; i++) {
                    messageList.add(reponseHeaders.name(i) + ": " + reponseHeaders.value(i));
                }
                // Responses that carry no body for their method or status, such as HEAD or 204,
                // end here.
                if (!HttpHeaders.hasBody(response)) {
                    messageList.add("<-- END HTTP");
                } else {
                    boolean isGzipResponse = isGzipBody(response.headers());
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    // This is the source's own buffer, which the caller still has to read, so only
                    // a clone is decoded below.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType mediaType = responseBody.contentType();
                    if (mediaType != null) {
                        charset = mediaType.charset(charset);
                    }
                    // Gzip bodies skip the text check because compressed bytes would fail it;
                    // other bodies that fail it are logged by size only.
                    if (!isGzipResponse && !isPlaintext(buffer)) {
                        messageList.add("");
                        messageList.add("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    } else {
                        Buffer bufferClone = buffer.clone();
                        // Reading the clone leaves the original buffer intact, so buffer.size()
                        // still gives the full body length and the caller gets the whole body.
                        String responseBodyString = bodyToString(bufferClone, isGzipResponse, charset);
                        messageList.add("");
                        messageList.add("ResponseBody: ");
                        messageList.addAll(StringUtils.formatJsonToList(responseBodyString));
                    }
                    //noinspection ConstantConditions
                    messageList.add("<-- END HTTP (" + buffer.size() + "-byte body)");
                }
                String currentDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss SSS").format(new Date());
                messageList.add("EndTime: " + currentDate);
                messageList.add("===============Response End==============");
                messageList.add("                                          ");
                messageList.add("                                          ");
            }
        } catch (Exception e) {
            // Only I/O failures are passed on to the caller; anything else is just reported
            messageList.add("Exception: " + e.getMessage());
            if (e instanceof IOException) {
                rthrown = (IOException) e;
                if (response != null) {
                    // Releases the response that will not be returned because the I/O failure is
                    // rethrown.
                    response.close();
                }
            } else {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
            }
        } finally {
            //noinspection ForLoopReplaceableByForEach
            for (Iterator<String> iterator = messageList.iterator(); iterator.hasNext(); ) {
                Logger logger = this.logger;
                logger.log(iterator.next());
            }
        }
        // Thrown only after the finally block has logged every line.
        if (rthrown != null) {
            throw rthrown;
        }
        if (response == null) {
            // A non-I/O failure raised before proceed leaves no response, so the request is sent
            // here without logging; after a failure that came later, the response already received
            // is returned.
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * Counts a body as text when up to 16 code points read from its first 64 bytes contain no
     * control character other than whitespace; a NUL byte fails, and an empty buffer passes.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Caps the sample at 64 bytes so a large body is never scanned in full.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer unread.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException ignored) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private static boolean isGzipBody(Headers headers) {
        @SuppressWarnings("SpellCheckingInspection") String encoding = headers.get("Content-Encoding");
        // Exact, case-sensitive match on the last Content-Encoding value, so a combined value such
        // as "gzip, br" does not count as gzip.
        return encoding != null && TextUtils.equals(encoding, "gzip");
    }

    /**
     * Consumes the given buffer; when isGzip is set, the bytes are inflated through GzipSource and
     * then decoded with charset.
     */
    private static String bodyToString(Buffer buffer, boolean isGzip, Charset charset) throws IOException {
        if (isGzip) {
            //noinspection CharsetObjectCanBeUsed
            return Okio.buffer(new GzipSource(buffer)).readString(charset);
        }
        return buffer.readString(charset);
    }

    /**
     * Compares the subtype only, ignoring the main type and parameters such as charset; the two
     * checks below work the same way.
     */
    private boolean isFormRequest(MediaType mediaType) {
        String subtype = mediaType.subtype();
        return TextUtils.equals(subtype, "x-www-form-urlencoded");
    }

    private boolean isJsonRequest(MediaType mediaType) {
        String subtype = mediaType.subtype();
        return TextUtils.equals(subtype, "json");
    }

    private boolean isFormDataRequest(MediaType mediaType) {
        String subtype = mediaType.subtype();
        return TextUtils.equals(subtype, "form-data");
    }

    /**
     * Log level
     * NONE,             No log
     * BODY            Record request and return line and its Body section
     */
    public enum Level {
        /**
         * intercept returns at once without logging.
         */
        NONE,
        /**
         * Logs request and response lines, headers and bodies.
         */
        BODY
    }

    /**
     * Used to log output
     */
    public interface Logger {
        void log(String message);

        /**
         * Logs through the platform, splitting long messages into 4000-character chunks.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                // A 9000-character message is logged as pieces 0-3999, 4000-7999 and 8000-8999.
                int maxLength = 4000;
                if (message.length() > maxLength) {
                    for (int i = 0; i < message.length(); i += maxLength) {
                        if (i + maxLength < message.length()) {
                            Platform.get().log(Platform.INFO, message.substring(i, i + maxLength), null);
                        } else {
                            Platform.get().log(Platform.INFO, message.substring(i), null);

                        }
                    }
                } else {
                    Platform.get().log(Platform.INFO, message, null);
                }
            }
        };
    }
}
