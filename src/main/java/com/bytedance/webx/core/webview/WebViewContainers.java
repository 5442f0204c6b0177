/*
 * Single entry point for container creation; it passes the context and the requested class
 * straight to the component's createComponent.
 */
package com.bytedance.webx.core.webview;

import android.content.Context;

import com.bytedance.webx.ContainerComponent;

/**
 * 统一的WebViewContainer创建门面类
 *
 */
public final class WebViewContainers {

  public static <T extends ContainerComponent> T createContainer(WebViewComponent component,
      Context container, Class<T> configs) {
    return component.createComponent(container, configs);
  }
}
