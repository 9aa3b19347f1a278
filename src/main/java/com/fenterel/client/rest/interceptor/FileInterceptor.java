/*
 * Turns a POST whose JSON body refers to local files into a multipart form upload before passing
 * it down the OkHttp chain. The body is read as text and parsed as a JSON object. Each top-level
 * value is sorted into RecognizableParams as a single file, a list of files or a plain parameter.
 * If any file is found, the plain parameters become text parts and the files become file parts
 * whose MIME type is guessed from their names. Otherwise, or when the body isn't a JSON object,
 * the request proceeds unchanged.
 */
package com.fenterel.client.rest.interceptor;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求内若包含文件，将改为文件上传方式发起请求
 */
public class FileInterceptor implements Interceptor {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        // Only POST requests with a JSON body are inspected, matched on type and subtype with the
        // charset ignored; all other requests pass straight through.
        if ("POST".equals(method)) {
            RequestBody oldRequestBody = request.body();

            if (oldRequestBody != null && isTypeEqueals(oldRequestBody.contentType(), MEDIA_TYPE_JSON)) {
                Buffer buffer = new Buffer();
                // The body is copied into a buffer only to read it; when no file is found the
                // request goes on with its original body.
                oldRequestBody.writeTo(buffer);
                String jsonStr = buffer.readUtf8();
                buffer.close();

                try {
                    // A body that isn't a JSON object throws JSONException, which is printed
                    // before the request continues unchanged.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Iterator<String> iterator = jsonObject.keys();

                    RecognizableParams recognizableParams = new RecognizableParams();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object object = jsonObject.get(key);
                        // A value such as {"path":"/data/a.png"} that names an existing file
                        // counts as a single file; a later key of this kind overwrites an earlier
                        // one in file and fileKey.
                        if (isFilePath(object)) {
                            JSONObject fileObject = (JSONObject) object;
                            String path = fileObject.optString("path");
                            recognizableParams.containFile = true;
                            recognizableParams.file = new File(path);
                            recognizableParams.fileKey = key;
                        } else if (isFilePathList(object)) {
                            JSONArray jsonArray = (JSONArray) object;
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject fileObject = jsonArray.optJSONObject(i);
                                if (fileObject == null) continue;
                                String path = fileObject.optString("path");
                                recognizableParams.containFile = true;
                                recognizableParams.files.add(new File(path));
                                // Each file is added together with its key, so files and fileKeys
                                // keep the same length and order for the pairing below.
                                recognizableParams.fileKeys.add(key);
                            }
                        } else {
                            recognizableParams.params.put(key, object);
                        }
                    }


                    if (recognizableParams.containFile) {
                        MultipartBody.Builder newBuilder = new MultipartBody.Builder();
                        newBuilder.setType(MultipartBody.FORM);
                        for (Map.Entry<String, Object> entry : recognizableParams.params.entrySet()) {
                            // Values become text parts via String.valueOf, so nested objects and
                            // arrays are sent as their JSON text and a JSON null as the word null.
                            newBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                        }

                        // A single file takes precedence over the lists and goes under the last
                        // such key seen; otherwise each listed file goes under its own list's key.
                        File file = recognizableParams.file;
                        if (file != null) {
                            MediaType mediaType = MediaType.parse(guessMimeType(file.getPath()));
                            newBuilder.addFormDataPart(recognizableParams.fileKey, recognizableParams.file.getName(), RequestBody.create(mediaType, recognizableParams.file));
                        } else {
                            List<File> files = recognizableParams.files;
                            if (files != null) {
                                // The key iterator advances once per file, relying on both lists
                                // having been filled together.
                                Iterator<String> fileKeys = recognizableParams.fileKeys.iterator();
                                for (File theFile : files) {
                                    MediaType mediaType = MediaType.parse(guessMimeType(theFile.getPath()));
                                    newBuilder.addFormDataPart(fileKeys.next(), theFile.getName(), RequestBody.create(mediaType, theFile));
                                }
                            }
                        }

                        MultipartBody multipartBody = newBuilder.build();
                        // Only the body is replaced; newBuilder carries over the URL and headers.
                        request = request.newBuilder().post(multipartBody).build();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return chain.proceed(request);
    }

    private boolean isFilePath(Object object) {
        boolean result = false;
        try {
            // Requires an object with exactly one key, path, holding an absolute path to an
            // existing regular file; any exception yields false.
            if (object != null && object instanceof JSONObject && ((JSONObject) object).length() == 1) {
                String path = ((JSONObject) object).optString("path");
                if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isFilePathList(Object object) {
        boolean result = false;
        try {
            if (object != null && object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                // An empty array is never treated as a file list.
                if (jsonArray.length() > 0) {
                    Object item = jsonArray.opt(0);
                    result = isFilePath(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isTypeEqueals(MediaType first, MediaType second) {
        // A null type on either side never matches.
        if (first == null || second == null) return false;
        return TextUtils.equals(first.type() + "/" + first.subtype(), second.type() + "/" + second.subtype());
    }

    private static String guessMimeType(String path) {
        // Looks up the type from the file name's extension in the platform file-name map, falling
        // back to application/octet-stream when the map has no entry.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 可识别内容的参数
     */
    static class RecognizableParams implements Serializable {
        boolean containFile; // 参数内是否包含文件
        /**
         * Form field name for the single file; stays null when only file lists were found.
         */
        String fileKey;
        File file; // 要上传的文件
        List<File> files = new ArrayList<>(); // 要上传的多个文件列表
        List<String> fileKeys = new ArrayList<>(); // files 中每个文件的参数名
        Map<String, Object> params = new TreeMap<>(); // 要上传的参数集合
    }

}
