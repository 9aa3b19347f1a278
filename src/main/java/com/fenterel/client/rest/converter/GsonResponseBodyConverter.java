/*
 * Turns an HTTP response body into a typed object with a Gson TypeAdapter, but only when the
 * body's content type resolves to application/json. A body of any other type, and any Gson parse
 * failure, is raised as JsonDataException carrying the raw body text. Other exceptions propagate
 * unchanged.
 */
package com.fenterel.client.rest.converter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.fenterel.client.rest.exception.JsonDataException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String json = null;
        try {
            // When there is no content type, mimeType returns null, so such bodies are rejected
            // here as not JSON as well.
            if (!TextUtils.equals(mimeType(value), "application/json")){
                json = value.string();
                value.close();
                throw new JsonDataException("服务器返回数据的格式不是json: " + json);
            }
            json = value.string();
            return adapter.fromJson(json);
        } catch (Exception e){
            // Only Gson parse failures are rewrapped here. The JsonDataException thrown above is
            // an IOException, not a JsonParseException, so the else branch rethrows it as is.
            if (e instanceof JsonParseException) {
                throw new JsonDataException("数据解析异常：" + e.getMessage()  + "; json->" + json, e);
            } else {
                throw e;
            }
        }
    }


    private String mimeType(ResponseBody body){
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return null;
        }
        // find() returns the first type/subtype token and drops any parameters. For
        // "application/json; charset=UTF-8" the match is "application/json".
        Pattern pattern = Pattern.compile("[a-z]{2,}/[a-z.-]{2,}");
        Matcher matcher = pattern.matcher(mediaType.toString());
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

}
