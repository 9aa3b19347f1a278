package com.fenterel.client.rest.factory

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * One TLS socket factory for the app's own OkHttp clients, checking certificates with
 * SSLTrustManager (the platform's trust store).
 */
class SSLFactory {
    companion object {

        val trustManager: X509TrustManager by lazy { SSLTrustManager() }

        val sslSocketFactory: SSLSocketFactory by lazy {
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf(trustManager), null)
            context.socketFactory
        }

        fun trustManager(): X509TrustManager = trustManager

        fun sslSocketFactory(): SSLSocketFactory = sslSocketFactory
    }
}
