package com.fenterel.client.okhttp2.core;

import com.fenterel.client.okhttp2.okhttp.BaseParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Form URL encoding ("a=1&b=x+y") of request parameters.
 */
public class URLEncodedUtils {

    /**
     * Joins the parameters as name=value pairs with "&"; a null value is written as an empty one.
     */
    public static String format(List<BaseParams> parameters, String charset) {
        StringBuilder result = new StringBuilder();
        for (BaseParams param : parameters) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(encodeFormFields(param.getKey(), charset));
            result.append('=');
            if (param.getValue() != null) {
                result.append(encodeFormFields(param.getValue(), charset));
            }
        }
        return result.toString();
    }

    /**
     * Encodes one value as a form field; null stays null. An unknown charset falls back to UTF-8.
     */
    public static String encodeFormFields(String content, String charset) {
        if (content == null) {
            return null;
        }
        try {
            return URLEncoder.encode(content, charset != null ? charset : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            try {
                return URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }
}
