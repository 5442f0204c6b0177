/*
 * Fetches bytes over HTTP for the Loader interface, either blocking on the caller's thread or on
 * the pool from HttpLoaderThreadPoolHook with results delivered to a Resolver. Relative keys are
 * joined to the base prefix, while post takes its URL as given. GET and POST share the same check:
 * any status above 299 disconnects and throws, and otherwise readBody drains the stream into a
 * right-sized array and disconnects. Async failures reach the Resolver's reject, while loadSync
 * prints them and returns null.
 */
package com.lanrotec.impl;

import android.net.Uri;

import com.lanrotec.loader.Loader;
import com.lanrotec.loader.Resolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

public class HttpLoader implements Loader {

    /**
     * Shared by load, loadUrl and post; each request runs as one task on it.
     */
    ExecutorService executorService = HttpLoaderThreadPoolHook.newCachedThreadPool();

    private final String base;

    public HttpLoader(String base) {
        this.base = base;
    }

    @Override
    public void load(String url, Resolver callback) {
        loadUrl(base + url, callback);
    }

    @Override
    public byte[] loadSync(String url) {
        try {
            // Any IOException, including a status above 299, is printed and becomes a null return,
            // so callers have to check for null.
            return loadUrlSync(base + url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike load, url is used as is, without the base prefix.
     */
    public void post(String url, byte[] b, String contentType, Resolver resolver) {
        executorService.execute(new Runnable() {
            @Override public void run() {
                try {
                    byte[] bytes = postUrlSync(url, b, contentType);
                    resolver.resolve(bytes, 0, bytes.length);
                } catch (IOException e) {
                    e.printStackTrace();
                    resolver.reject(e);
                }
            }
        });
    }

    private byte[] postUrlSync(String url, byte[] b, String contentType) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout is 1440 ms and read timeout 120000 ms (two minutes); loadUrlSync uses
        // the same pair.
        urlConnection.setConnectTimeout(24 * 60);
        urlConnection.setReadTimeout(120000);
        // config
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        // header
        urlConnection.setRequestProperty("Content-Type", contentType);
        // request
        OutputStream out = urlConnection.getOutputStream();
        try {
            out.write(b);
        } finally {
            out.close();
        }
        urlConnection.connect();
        // response
        urlConnection.setInstanceFollowRedirects(true);
        int responseCode = urlConnection.getResponseCode();
        // Any 3xx, 4xx or 5xx status, e.g. 304 or 404, disconnects and throws, so the Resolver
        // sees reject instead of a body.
        if (responseCode > 299) {
            urlConnection.disconnect();
            throw new IOException(url + ": bad response status: " + responseCode);
        }
        return readBody(urlConnection);
    }

    // Reads the response body, then closes the stream and disconnects.
    private byte[] readBody(HttpURLConnection urlConnection) throws IOException {
        InputStream in = urlConnection.getInputStream();
        try {
            return getInputByte(in, urlConnection.getContentLength());
        } finally {
            in.close();
            urlConnection.disconnect();
        }
    }

    // Reads the whole stream; a contentLength of -1 means the length is unknown.
    private byte[] getInputByte(InputStream in, int contentLength) throws IOException {
        // With an unknown length and a 5000-byte body: the buffer starts at 4096, fills, doubles
        // to 8192 with the 4096 bytes copied over, then read returns -1 at total 5000.
        int bufferSize = contentLength == -1 ? 1024 * 4 : contentLength;
        byte[] data = new byte[bufferSize];
        int total = 0;
        while (true) {
            int count = in.read(data, total, bufferSize - total);
            // Stops at end of stream or as soon as the declared length is reached; a contentLength
            // of 0 gives an empty buffer whose first read returns 0 and matches at once.
            if (count == -1 || (total += count) == contentLength) {
                break;
            }
            // Double the buffer when it is full.
            if (total == bufferSize) {
                bufferSize <<= 1;
                byte[] tmp = new byte[bufferSize];
                System.arraycopy(data, 0, tmp, 0, total);
                data = tmp;
            }
        }
        // Trims the spare capacity, e.g. 8192 down to 5000, or a known length that the stream fell
        // short of.
        if (bufferSize != total) {
            data = Arrays.copyOf(data, total);
        }
        return data;
    }

    private byte[] loadUrlSync(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setConnectTimeout(24 * 60);
        urlConnection.setReadTimeout(120000);
        // config
        urlConnection.setDoOutput(false);
        urlConnection.setDoInput(true);
        // request
        urlConnection.connect();
        // response
        urlConnection.setInstanceFollowRedirects(true);
        int responseCode = urlConnection.getResponseCode();
        if (responseCode > 299) {
            urlConnection.disconnect();
            throw new IOException(url + ": bad response status: " + responseCode);
        }
        return readBody(urlConnection);
    }

    @Override
    public void loadUrl(String url, Resolver resolver) {
        executorService.execute(new Runnable() {
            @Override public void run() {
                try {
                    byte[] bytes = loadUrlSync(url);
                    // Runs on a pool thread, so resolve and reject are called off the caller's
                    // thread.
                    resolver.resolve(bytes, 0, bytes.length);
                } catch (IOException e) {
                    e.printStackTrace();
                    resolver.reject(e);
                }
            }
        });
    }

    @Override
    public Uri loadMedia(String key) {
        // Absolute http, https and file keys pass through unchanged; anything else, e.g.
        // "img/a.png", gets the base prefix.
        if (key.startsWith("http://") || key.startsWith("https://") || key.startsWith("file://")) {
            return Uri.parse(key);
        }
        return Uri.parse(base + key);
    }
}
