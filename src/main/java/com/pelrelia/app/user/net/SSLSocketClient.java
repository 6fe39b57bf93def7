/*
 * Builds TLS pieces from the platform defaults. getTrustManager loads the system trust store,
 * getSSLSocketFactory wraps those managers in a TLS context, and getHostnameVerifier returns the
 * default verifier. Security exceptions are rethrown as unchecked IllegalStateException.
 */
package com.pelrelia.app.user.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * The TLS set-up of the app's HTTP clients: the platform's trusted certificates and host name
 * check.
 */
public class SSLSocketClient {

    public static TrustManager[] getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers and no random source are given, so the client presents no
            // certificate and the default randomness is used.
            context.init(null, getTrustManager(), null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
