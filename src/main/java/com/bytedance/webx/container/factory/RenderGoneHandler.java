/*
 * Handles a lost render process by handing the WebView back to the container pool it came from. It
 * rebuilds the pool key from the stored environment name and container class, so it must be built
 * with the same pair used when that pool was registered.
 */
package com.bytedance.webx.container.factory;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.core.webview.WebViewContainer;
import com.bytedance.webx.proxy.WebxDelegate;

import kotlin.jvm.functions.Function2;

final class RenderGoneHandler implements Function2<WebView, RenderProcessGoneDetail, Boolean> {

  final ExtensionEnvironment env;

  final Class<? extends WebViewContainer> clazz;

  RenderGoneHandler(ExtensionEnvironment env, Class<? extends WebViewContainer> clazz) {
    this.env = env;
    this.clazz = clazz;
  }

  public Boolean onRenderProcessGone(WebView webview, RenderProcessGoneDetail detail) {
    String key = ContainerProvider.buildContainerKey(env.getName(), clazz);
    // The callback's Boolean answer is whatever release returns.
    return WebxDelegate.INSTANCE.release(key, webview, false);
  }

  @Override
  public Boolean invoke(WebView webView, RenderProcessGoneDetail detail) {
    return onRenderProcessGone(webView, detail);
  }
}
