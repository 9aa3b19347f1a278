/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and accepted-issuer query to it unchanged. The delegate is built lazily, so the
 * TrustManagerFactory lookup happens on the first call rather than at construction.
 */
package com.fenterel.client.rest.factory

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SSLTrustManager : X509TrustManager {
    // Certificate checks go to the platform's default trust store
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trust anchors.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String?
    ) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String?
    ) {
        // Throws CertificateException when the server chain does not reach a trusted anchor, which
        // aborts the handshake.
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
