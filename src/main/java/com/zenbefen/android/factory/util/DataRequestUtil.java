/*
 * Fetches an address with a GET on a shared thread pool and posts the body or an error message
 * back to the main thread. withToken settles the final address on the caller's thread, get does
 * the blocking connection and read, and request links the two; the pool and the main-looper
 * Handler are the only state shared between calls.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a GET request on a background thread and answers through the listeners on the main thread.
 */
public class DataRequestUtil {

    /**
     * A cached pool runs concurrent requests on separate threads, so their answers may arrive in
     * any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The context is not used; each call gets a new, stateless instance.
     */
    public static DataRequestUtil getInstance(Context context) {
        return new DataRequestUtil();
    }

    /**
     * The error listener may be null; the request's failure is then dropped. While a user is
     * logged in, a request to the API carries the token as access_token.
     */
    public void request(String address, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        final String url = withToken(address);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failure;
                try {
                    body = get(url);
                    failure = null;
                } catch (Exception e) {
                    // An exception may carry no message, so its string form is used; a non-null
                    // failure is what marks the error case on the main thread.
                    failure = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String response = body;
                final String message = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            if (success != null) {
                                success.successResponse(response);
                            }
                        } else if (error != null) {
                            error.errorResponse(message);
                        }
                    }
                });
            }
        });
    }

    private static String withToken(String url) {
        // The address stays unchanged when it is null, when no token is set, when it lies outside
        // the API base (getUrl("") yields the base with a trailing slash), or when it already has
        // access_token; e.g. with base B and token t, B/x?a=1 becomes B/x?a=1&access_token=t and
        // B/x becomes B/x?access_token=t.
        if (url == null || TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !url.startsWith(ConfigureUtils.getUrl(""))
                || Uri.parse(url).getQueryParameter("access_token") != null) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "access_token=" + Uri.encode(Variable.SETTING_USER_TOKEN);
    }

    static String get(String url) throws Exception {
        // As Android's HTTP stack does, characters outside ASCII go percent-encoded (UTF-8).
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            // Bytes below 128 stay as characters and every other byte becomes %XX, so é (UTF-8 C3
            // A9) becomes %C3%A9.
            ascii.append(b >= 0 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ascii.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200-299 fails with a message such as "HTTP 404", which reaches
            // the error listener.
            if (code / 100 != 2) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
