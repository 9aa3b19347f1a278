/*
 * An ordered list of parameters, with the charset used for URL encoding and the value sent as
 * Accept-Charset. put keeps duplicates and insertion order. A value that names an existing file is
 * marked, so HttpRequest sends it as a multipart file part. getUrlWithParams always adds a
 * separator, even when the list is empty.
 */
package com.fenterel.client.okhttp2.core;

import android.text.TextUtils;

import com.fenterel.client.okhttp2.okhttp.BaseParams;
import com.fenterel.client.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<BaseParams> params = new ArrayList<BaseParams>();

    private String charSet = "UTF-8";


    public void put(String key, String value) {
        BaseParams param = new BaseParams(key, value);
        recognizeFile(param);
        params.add(param);
    }

    public String getUrlWithParams(String url) {
        if (url.contains("?")) {
            return url + "&" + formatParams(params);
        }
        return url + "?" + formatParams(params);
    }

    /**
     * A value counts as a file only if it is non-empty, contains "/" or "\", and exists on disk.
     * An existing "/sdcard/a.jpg" qualifies; "a.jpg" never does.
     */
    private void recognizeFile(BaseParams param) {
        //先判断是不是文件
        if (!TextUtils.isEmpty(param.getValue())
                && (param.getValue().contains("/") || param.getValue().contains("\\"))
                && FileUtils.isFileExist(param.getValue())) {
            param.setFile(true);
        }
    }

    private String formatParams(List<BaseParams> parameters) {
        return URLEncodedUtils.format(parameters, charSet);
    }

    /**
     * Default for the Accept-Charset header that HttpRequest sets from the global parameters.
     */
    private String acceptCharSet = "GB2312";

    /**
     * The charset the server is asked to answer in (the Accept-Charset header).
     */
    public void setAcceptCharSet(String acceptCharSet) {
        this.acceptCharSet = acceptCharSet;
    }

    public String getAcceptCharSet() {
        return acceptCharSet;
    }

    List<BaseParams> getParams() {
        return params;
    }

    String getCharSet() {
        return charSet;
    }
}
