package com.fenterel.client.okhttp2.okhttp;

import com.fenterel.client.rest.factory.SSLFactory;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

/**
 * TLS set-up of the old client and the apk downloader: certificates are checked against the
 * platform's trust store (SSLFactory). Returns null when TLS can't be set up, so the caller keeps
 * its defaults.
 */
public class HttpsUtil {

    public static OkHttpClient.Builder setSSLForOkHttp(OkHttpClient.Builder builder) {
        try {
            return builder.sslSocketFactory(SSLFactory.Companion.getSslSocketFactory(),
                    SSLFactory.Companion.getTrustManager());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HttpsURLConnection setSSLForURLConnection(HttpsURLConnection connection) {
        try {
            connection.setSSLSocketFactory(SSLFactory.Companion.getSslSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }
}
