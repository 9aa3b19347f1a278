/*
 * Runs an HTTP GET off the main thread and parses the JSON body into a caller-given class with
 * Gson. execute must receive three arguments in order: the base URL string, a map of query
 * parameters, and the result Class; doInBackground casts them without checks. Parameters are
 * URL-encoded and appended to the URL, and the request uses 60-second connect and read timeouts. A
 * non-200 response or any exception inside the request yields null.
 */
package cn.raldelor.libshare.util;

import android.os.AsyncTask;

import cn.raldelor.hybrid.core.util.Logger;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public abstract class HttpGetTask<TResult> extends AsyncTask<Object, Object, TResult> {
    @Override
    protected TResult doInBackground(Object... params) {
        return getRequest((String) params[0], (Map<String, String>) params[1], (Class<TResult>) params[2]);
    }
    private <TResult> TResult getRequest(String url, Map<String, String> params, Class<TResult> clazz) {
        // This runs before the try, so a null params map throws NullPointerException out of
        // doInBackground instead of returning null.
        url = getUrlWithParams(url, params);
        Logger.d("dealResp", "getUrl: "+url);
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection)urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000*60);
            connection.setReadTimeout(1000*60);
            connection.connect();
            // Only status 200 is parsed. Other codes fall through to the null return once the
            // connection is closed.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                Gson gson = new Gson();
                return gson.fromJson(streamReader, clazz);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(connection != null)
                connection.disconnect();
        }

        return null;
    }

    private String getUrlWithParams(String url, Map<String, String> params){
        StringBuffer buffer = new StringBuffer(url);

        for(Map.Entry<String, String> entry : params.entrySet()){
            if(!buffer.toString().contains("?")){
                buffer.append("?");
            }
            if(!buffer.toString().endsWith("&") && !buffer.toString().endsWith("?")){
                buffer.append("&");
            }
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(encodeValue(entry.getValue()));
        }
        return buffer.toString();
    }

    private static String encodeValue(String value) {
        // A null returned here is appended by StringBuffer as the text "null".
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
