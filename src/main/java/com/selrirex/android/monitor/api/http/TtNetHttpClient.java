/*
 * Sends HTTP requests through an ITTNetHandler service looked up from ServiceManager, or, for the
 * byte-returning post, through a plain HttpURLConnection. The three String-returning a overloads
 * do a GET, a POST built from name/value pairs, and a POST of a raw byte body. Each returns the
 * response body, or null when no handler is registered or no response comes back. The POST paths
 * print IOExceptions and return null, while the GET overload has no catch, so its exceptions
 * propagate.
 */
package com.selrirex.android.monitor.api.http;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.i;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.selrirex.android.network.api.ITTNetHandler;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class TtNetHttpClient extends i {
  @Override
  public String a(String url, Map<String, String> headers, i.a listener) throws Exception {
    // The service is looked up on every call, so a handler registered later is picked up without
    // recreating this client.
    ITTNetHandler ttNetHandler = ServiceManager.getService(ITTNetHandler.class);
    if (ttNetHandler != null) {
      SsResponse<String> response = ttNetHandler.get(url, true, 50 * 1024, headers, null);
      if (response != null) {
        return response.body();
      }
    }
    return null;
  }

  @Override
  public String a(String url, List<Pair<String, String>> parameters, Map<String, String> headers, i.a listener) {
    try {
      Map<String, String> body = new HashMap<>();
      // HashMap.put keeps only the last value for a repeated name, so pairs ("k","1") and
      // ("k","2") send just k=2.
      for (Pair<String, String> param : parameters) {
        body.put(param.first, param.second);
      }
      ITTNetHandler ttNetHandler = ServiceManager.getService(ITTNetHandler.class);
      if (ttNetHandler != null) {
        SsResponse<String> response = ttNetHandler.post(url.trim(), true, body, 50 * 1024, headers);
        if (response != null) {
          return response.body();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public String a(String url, byte[] body, Map<String, String> headers, i.a listener) {
    try {
      ITTNetHandler ttNetHandler = ServiceManager.getService(ITTNetHandler.class);
      if (ttNetHandler != null) {
        SsResponse<String> response = ttNetHandler.post(url, headers, 50 * 1024, body);
        if (response != null) {
          return response.body();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  // Posts raw bytes over HttpURLConnection; returns the (gzip-decoded) body on HTTP 200, else null.
  @Override
  public byte[] b(String url, byte[] data, Map<String, String> headers, i.a listener) throws CommonHttpException {
    byte[] byteArray = null;
    HttpURLConnection conn = null;
    DataOutputStream out = null;
    InputStream in = null;
    ByteArrayOutputStream bos = null;
    try {
      URL u = new URL(url);
      conn = (HttpURLConnection) u.openConnection();
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      if (headers != null && !headers.isEmpty()) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
          if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
            conn.addRequestProperty(header.getKey(), header.getValue());
          }
        }
      }
      // This is set after the caller's headers, so it replaces any Accept-Encoding value they
      // supplied.
      conn.setRequestProperty("Accept-Encoding", "gzip");
      if (data != null && data.length > 0) {
        out = new DataOutputStream(conn.getOutputStream());
        out.write(data);
        out.flush();
        out.close();
      }
      // Any status other than 200, including other 2xx codes, leaves byteArray null.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        in = conn.getInputStream();
        // The stream is unwrapped only when the server declares gzip, so an uncompressed reply is
        // copied as is.
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
          in = new GZIPInputStream(in);
        }
        bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
        }
        byteArray = bos.toByteArray();
      }
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      // Streams never opened are still null here; closeQuietly swallows the NullPointerException
      // their close call raises.
      closeQuietly(out);
      closeQuietly(in);
      closeQuietly(bos);
    }
    return byteArray;
  }

  private void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Throwable ignored) {
    }
  }
}
