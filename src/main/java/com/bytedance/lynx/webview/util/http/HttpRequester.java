/*
 * Runs HTTP requests on a background pool and reports each outcome through a Callback2 as a
 * Response2. send wraps the work in a Runnable. prepareConnection opens the connection and applies
 * timeouts, headers, stored cookies, the method and the body. The runnable then stores response
 * cookies, reads the body for 2xx codes or the error text otherwise, and disconnects. A shared
 * WebCookieManager carries cookies from earlier responses into later requests. Successful bodies
 * pass through the StreamInterceptor from getInterceptor, which by default returns the stream
 * unchanged.
 */
package com.bytedance.lynx.webview.util.http;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.lynx.webview.util.LogUtils;
import com.bytedance.lynx.webview.util.WebCookieManager;
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 封装了（普通）HttpURLConnection的使用
 */
public final class HttpRequester implements RequestSender {

    @SuppressWarnings("all")
    private ExecutorService mExecutorService;

    /**
     * Stays null if construction fails; send then skips storing cookies, and prepareConnection
     * adds no Cookie header.
     */
    WebCookieManager cookieManager = null;

    /**
     * Any exception from building the cookie manager is swallowed, so the requester can still send
     * requests without cookies.
     */
    public HttpRequester() {
        try {
            cookieManager = new WebCookieManager(null, CookiePolicy.ACCEPT_ALL);
        } catch (Exception e) {
            // Not handled.
        }
    }

    /**
     * Returns at once; the request runs on the pool, and the callback, which may be null, is
     * invoked from a worker thread.
     */
    @Override
    public void send(final RequestParams params, final Callback2 callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Response2 response2 = new Response2();
                StreamInterceptor interceptor = getInterceptor();
                HttpURLConnection connection = null;
                // Set just before the normal callback, so an exception thrown by the callback
                // itself is logged but does not trigger a second, error callback.
                boolean responded = false;
                try {
                    connection = prepareConnection(params, callback);
                    // Reading the header fields makes the connection send the request, so response
                    // cookies are saved before the status is checked, even for error codes.
                    Map<String, List<String>> headers = connection.getHeaderFields();
                    if (cookieManager != null) {
                        cookieManager.put(new URI(params.url), headers);
                    }

                    int respcode = connection.getResponseCode();
                    response2.statusCode = String.valueOf(respcode);
                    // Any 2xx counts as success here. For example, 204 still reads the (empty)
                    // input stream, while 404 goes to the error stream.
                    if (200 <= respcode && respcode <= 299) {
                        // The interceptor may replace or drop the stream; a null result leaves
                        // body null.
                        InputStream is = interceptor.intercept(connection.getInputStream());
                        if(is != null) {
                            // Copies the stream in 2048-byte chunks until read returns -1, so the
                            // whole body ends up held in memory.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[2048];
                            int cnt;
                            while ((cnt = is.read(buffer, 0, buffer.length)) != -1) {
                                baos.write(buffer, 0, cnt);
                            }
                            baos.flush();
                            response2.body = baos.toByteArray();
                        } else {
                            response2.body = null;
                        }
                    } else {
                        // getErrorStream returns null when there is no error body to read, which
                        // leaves errorMsg null.
                        InputStream errorStream = connection.getErrorStream();
                        if (errorStream != null) {
                            // Decodes the error body with the platform default charset.
                            BufferedReader in = new BufferedReader(new InputStreamReader(errorStream));
                            StringBuilder errorMsg = new StringBuilder();
                            char cbuf[] = new char[2048];
                            int count;
                            while ((count = in.read(cbuf)) != -1) {
                                errorMsg.append(cbuf, 0, count);

                                if (callback != null) {
                                    errorMsg.length();
                                }
                            }
                            in.close();
                            response2.errorMsg = errorMsg.toString();
                        } else {
                            response2.errorMsg = null;
                        }
                    }
                    if (callback != null) {
                        responded = true;
                        callback.onResponse(response2);
                    }
                } catch (Exception e) {
                    LogUtils.error(Log.getStackTraceString(e));
                    if (responded) {
                        return;
                    }
                    response2.statusCode = "-1";
                    response2.errorCode = "-1";
                    response2.errorMsg = e.getMessage();
                    if (callback != null) {
                        callback.onResponse(response2);
                    }
                    if (e instanceof IOException) {
                    } else {
                    }
                } finally {
                    // Runs on every path; connection is still null only when prepareConnection
                    // threw before opening it.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        };
        if (mExecutorService == null) {
            mExecutorService = PThreadExecutorsUtils.newFixedThreadPool(3);
        }
        mExecutorService.execute(r);
    }

    /**
     * Configures a connection from params and, for POST, PUT or PATCH with a body, writes that
     * body. It throws IOException for a malformed URL or a failed write, which send reports as an
     * error.
     */
    HttpURLConnection prepareConnection(final RequestParams params, final Callback2 callback) throws IOException {
        URL url = new URL(params.url);
        HttpURLConnection connection = openConnection(url);
        // The timeout is in milliseconds and applies separately to connecting and to reading, so
        // the default 3000 allows 3 seconds for each.
        connection.setConnectTimeout(params.timeout);
        connection.setReadTimeout(params.timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        if (params.headers != null) {
            // addRequestProperty appends rather than replaces, so these headers sit alongside any
            // Cookie header added below.
            for (String key : params.headers.keySet()) {
                connection.addRequestProperty(key, params.headers.get(key));
            }
        }
        // Any failure here, including a null cookie manager or an invalid URI, is swallowed, so
        // the request goes out without cookies.
        try {
            Map<String, List<String>> map =
                cookieManager.get(new URI(params.url), new HashMap<String, List<String>>());
            StringBuilder cookieHeader = new StringBuilder();
            if (map != null) {
                List<String> list = map.get("Cookie");
                if (list != null) {
                    // Values of the Cookie entry are concatenated directly, with no separator
                    // added between them.
                    for (String str : list) {
                        cookieHeader.append(str);
                    }
                }
            }
            String cookieStr = cookieHeader.toString();
            if (!cookieStr.isEmpty()) {
                connection.addRequestProperty("Cookie", cookieStr);
            }
        } catch (Exception e) {
            // Not handled.
        }

        // Only these three methods carry a body; a body set for GET or any other method is not
        // written.
        if ("POST".equals(params.method) || "PUT".equals(params.method) || "PATCH".equals(params.method)) {
            connection.setRequestMethod(params.method);
            if (params.body != null) {
                connection.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // The string body is encoded with the platform default charset.
                out.write(params.body.getBytes());
                out.close();
            }
        } else {
            // A null or empty method falls back to GET.
            if (!TextUtils.isEmpty(params.method)) {
                connection.setRequestMethod(params.method);
            } else {
                connection.setRequestMethod("GET");
            }

        }

        return connection;
    }

    /**
     * The cast throws ClassCastException for URLs that do not yield an HttpURLConnection, such as
     * file URLs; send catches it as a failure.
     */
    protected HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public StreamInterceptor getInterceptor() {
        return defaultInterceptor;
    }

    /**
     * A single stateless instance shared by all requesters.
     */
    private static final StreamInterceptor defaultInterceptor = new PassThroughInterceptor();

    static final class PassThroughInterceptor implements StreamInterceptor {

        private PassThroughInterceptor() {
        }

        @Override
        public InputStream intercept(final InputStream source) {
            return source;
        }
    }

    /**
     * Applied only to the input stream of 2xx responses; returning null makes the response body
     * null.
     */
    public interface StreamInterceptor {

        /**
         * Intercepts an opened input stream and allows processing or any needed manipulation
         * are required before return.
         *
         * @param source the stream that will be processed.
         */
        InputStream intercept(InputStream source);
    }
}
