/*
 * Factory contract that builds a WebViewContainer for a given context and extension config.
 */
package com.bytedance.webx.core.webview;

import android.content.Context;

import com.bytedance.webx.ContainerFactoryBase;
import com.bytedance.webx.ExtensionConfig;

/**
 * 创建WebviewContainer的工厂类接口
 *
 */
public interface ContainerFactory extends ContainerFactoryBase {

  WebViewContainer createContainer(Context context, ExtensionConfig config);
}
