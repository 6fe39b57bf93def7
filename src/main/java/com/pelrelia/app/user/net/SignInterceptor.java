/*
 * An OkHttp interceptor that adds timestamp and sign headers to every request before passing it on
 * down the chain.
 */
package com.pelrelia.app.user.net;

import com.ixnevex.reslib.util.DataInvokeUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs a request to the app's content servers: the headers carry the time and the MD5 of the
 * app's signing key and that time.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Seconds since the epoch; the same string is both sent and hashed, so the header and the
        // signature always match.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Request request = chain.request().newBuilder()
                .header("timestamp", timestamp)
                .header("sign", md5(DataInvokeUtil.Sign + timestamp))
                .build();
        return chain.proceed(request);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x left-pads with zeros, so the hex is always 32 characters even when the
            // digest's leading byte is below 0x10.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
