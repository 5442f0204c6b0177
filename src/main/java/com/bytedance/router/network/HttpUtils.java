/*
 * Performs blocking HTTP GET and POST requests with query parameters appended to the URL, and
 * retries failed attempts with exponential backoff. Both methods open a fresh connection for each
 * attempt and treat only status 200 as success. The body is read as UTF-8, and the returned
 * HttpResponse carries the code from the last attempt. Any exception or non-200 status triggers a
 * retry, and an interrupted sleep is ignored.
 */
package com.bytedance.router.network;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public final class HttpUtils {

    /**
     * Sends the payload as a UTF-8 JSON body when it is non-null, while params go into the query
     * string, not the body. Content is filled only from a 200 response; otherwise it stays an
     * empty string.
     */
    public static HttpResponse post(String url, Map<String, String> params, JSONObject payload) {
        HttpResponse result = new HttpResponse();

        HttpURLConnection connection = null;
        boolean isSuccess = false;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        String uriStr = builder.toString();
        int countRetry = 0;
        // The loop runs until a 200 body is read or six retries are spent, so there are at most
        // seven attempts.
        while (!isSuccess) {
            try {
                connection = openConnection2(uriStr);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (payload != null) {
                    String p = payload.toString();
                    DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
                    writer.write(p.getBytes("UTF-8"));
                    writer.flush();
                    writer.close();
                }
                // A non-200 code is kept in the result but the request is still retried; if every
                // attempt ends this way, the caller sees the last code.
                result.errorCode = connection.getResponseCode();

                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    byte[] buffer = readStream(connection.getInputStream());
                    String output = new String(buffer, "UTF-8");
                    result.content = output;
                    isSuccess = true;
                }
            } catch (Exception e) {
                isSuccess = false;

                // Any attempt that throws is recorded as -1, including a failed body read after a
                // 200.
                result.errorCode = -1;
            } finally {
                // Runs after every attempt, so each connection is closed before the next one is
                // opened.
                if (connection != null) {
                    connection.disconnect();
                }
                if (!isSuccess) {
                    if (countRetry < 6) {
                        countRetry++;
                        try {
                            // The delay doubles from 500 ms: retries 1 to 6 wait 500, 1000, 2000,
                            // 4000, 8000 and 16000 ms, 31.5 s in all before giving up.
                            long sleepTime = (long) (500 * (Math.pow(2.0, (double)(countRetry - 1))));
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException ie) {
                            // donothing
                        }
                        Log.w("SmartRouter", "retry connect url: "+ countRetry + ": " +url);
                    } else {
                        // This break inside finally exits the loop once the sixth retry has also
                        // failed.
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Follows the same retry and success rules as post, but sends no request body.
     */
    public static HttpResponse get(String url, Map<String, String> params) {
        HttpResponse result = new HttpResponse();

        HttpURLConnection connection = null;
        boolean isSuccess = false;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        String uriStr = builder.toString();
        int countRetry = 0;
        while (!isSuccess) {
            try {
                connection = openConnection2(uriStr);
                connection.setRequestMethod("GET");
                connection.connect();
                result.errorCode = connection.getResponseCode();

                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    byte[] buffer = readStream(connection.getInputStream());
                    String output = new String(buffer, "UTF-8");
                    result.content = output;
                    isSuccess = true;
                }
            } catch (Exception e) {
                isSuccess = false;

                result.errorCode = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (!isSuccess) {
                    if (countRetry < 6) {
                        countRetry++;
                        try {
                            long sleepTime = (long) (500 * (Math.pow(2.0, (double)(countRetry - 1))));
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException ie) {
                            // donothing
                        }
                        Log.w("SmartRouter", "retry connect url: "+ countRetry);
                    } else {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets a JSON Content-Type on every request, GET included, and disables caching; the returned
     * connection is not yet connected.
     */
    private static HttpURLConnection openConnection2(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Copies the stream in 8 KB chunks until end of stream, then closes it. The buffered output
     * must be flushed before toByteArray, or trailing bytes would be missing.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(bo);
        BufferedInputStream input = new BufferedInputStream(is);
        int bufferSize = 1024 * 8;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = input.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        input.close();
        out.close();
        return bo.toByteArray();
    }
}
