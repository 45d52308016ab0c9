/*
 * Builds a TLS socket factory whose certificate checks come from the platform's default trust
 * store. createSSLSocketFactory asks createTrustManager for the default X509 trust manager and
 * installs it in a new TLS context.
 */
package com.dorvetor.tybase.utils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.NoSuchElementException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetUtilKt {
    /**
     * 使用系统默认的 X509TrustManager 创建 SSLSocketFactory。
     *
     * @return 基于系统默认证书校验的 SSLSocketFactory
     */
    public static final SSLSocketFactory createSSLSocketFactory() {

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());

            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return socketFactory;


        } catch (Exception ignored) {

            // Any failure, including one from createTrustManager, is replaced by a new
            // CertificateException with no message or cause and thrown without being declared.
            throw sneakyThrow(new CertificateException());

        }
    }


    public static final X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            );

            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Returns the first X509 manager; if there is none, the catch rethrows the
            // NoSuchElementException below unchanged.
            for (TrustManager it : trustManagers) {
                if (it instanceof X509TrustManager) {
                    return (X509TrustManager) it;
                }
            }

            throw new NoSuchElementException("Array contains no element matching the predicate.");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates; the
        // RuntimeException return type only lets callers write throw, and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
