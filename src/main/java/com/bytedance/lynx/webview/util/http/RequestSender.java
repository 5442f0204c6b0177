/*
 * Contract for sending a request and receiving its Response2 through Callback2.
 */
package com.bytedance.lynx.webview.util.http;

public interface RequestSender {
  void send(RequestParams params, Callback2 callback);

  interface Callback2 {
    void onResponse(Response2 response);
  }
}
