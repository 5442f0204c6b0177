/*
 * Loads a list of certificates into a given KeyStore and then installs a TLS context that trusts
 * them as the process-wide default for `HttpsURLConnection`. The caller supplies the factory, the
 * store and a shared counter that names each entry. Because the socket factory is set globally,
 * HTTPS connections opened afterwards use this trust setup.
 */
package com.selrirex.android.network

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.jvm.internal.Ref

object NetworkHelper {

    class CertificateInstaller(
        private val certificates:ArrayList<ByteArray>,
        private val certificateFactory: CertificateFactory,
        private val keyStore: KeyStore,
        private val index: Ref.IntRef
    ):Runnable{
        override fun run() {
            // A certificate that fails to parse or store is skipped, and the counter is not
            // advanced. For example, with three inputs where the second is bad, the aliases are
            // "CA-0" and "CA-1". The KeyStore must already be loaded, or every entry fails here.
            for(certificate in certificates){
                try {
                    val inputStream = ByteArrayInputStream(certificate)
                    val element = certificateFactory.generateCertificate(inputStream)
                    keyStore.setCertificateEntry("CA-${index.element}", element)
                    index.element += 1
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // 这里传入的是 CA 证书 KeyStore （用于管理将要交付给 SSLSocket 的证书）。
            val keyStore = keyStore
            // 创建 TrustManagerFactory，并设置默认算法
            val defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
            // The trust managers built from this store replace the platform defaults for the
            // context below.
            val tmf = TrustManagerFactory.getInstance(defaultAlgorithm)
            // 初始化调用
            tmf.init(keyStore)
            // 创建并初始化一个 TLS 的 SSLContext。
            val sslContext = SSLContext.getInstance("TLS")
            // 创建一个随机数。
            val secureRandom = SecureRandom()
            // Passing null key managers means the context presents no client certificate.
            sslContext.init(null, tmf.trustManagers, secureRandom)
            // 设置为全局默认的 SslSocketFactory，也可以单独为各个请求设置
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        }
    }



}
