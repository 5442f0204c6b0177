/*
 * Serves WebView containers from a shared pool. On install it registers a hook for "newContainer".
 * When the current ContainerScope has bypassNewContainer set, the hook takes a WebView from the
 * pool, keyed by environment name and container class, instead of building a new one.
 * showContainer, which update also reaches, registers that pool. The pool's factory builds
 * containers through WebViewContainers and attaches a RenderGoneHandler bound to the same key. The
 * factory clears bypassNewContainer while it builds, so the hook, if reached during the build,
 * falls through to normal creation rather than asking the pool again.
 */
package com.bytedance.webx.container.factory;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.webx.ContainerComponent;
import com.bytedance.webx.Extension;
import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.ExtensionLocator;
import com.bytedance.webx.ExtensionRepository;
import com.bytedance.webx.core.webview.WebViewComponent;
import com.bytedance.webx.core.webview.WebViewContainer;
import com.bytedance.webx.core.webview.WebViewContainers;
import com.bytedance.webx.proxy.WebxDelegate;
import com.bytedance.webx.config.WebViewFactory;
import com.bytedance.webx.config.WebViewPool;
import com.bytedance.webx.pool.impl.WebViewPoolImpl;
import com.bytedance.webx.utils.WebViewUtils;

public class ContainerProvider extends Extension<WebViewComponent> implements ContainerListener {
  public static final class ContainerClassHolder {
    /**
     * Names ContainerProvider as the ContainerListener implementation class.
     */
    public static Class<? extends ContainerListener> getContainerClass() {
      return ContainerProvider.class;
    }
  }

  public static class ContainerScope extends ExtensionLocator {
    /**
     * When true, the newContainer hook draws containers from the pool; the pool's factory turns it
     * off only for the duration of one build.
     */
    public boolean bypassNewContainer;
  }

  /**
   * Prefix shared by every key that buildContainerKey produces.
   */
  private static String containerTag = "webx_container";

  WebViewComponent.ContainerHook containerFactory = new WebViewComponent.ContainerHook() {
    @Override
    public Extension getExtension() {
      return ContainerProvider.this;
    }

    @Override
    public <T extends ContainerComponent> T createComponent(Context context, Class<T> configs) {
      // With no scope, or with the flag off, creation goes the normal way; only a scope that opts
      // in draws from the pool.
      ContainerScope scope = ExtensionLocator.find(ContainerScope.class);
      if (scope == null) {
        return super.createComponent(context, configs);
      }
      if (!scope.bypassNewContainer) {
        return super.createComponent(context, configs);
      }
      // This key must equal the one showContainer registered for the same environment name and
      // class, otherwise the lookup targets a different pool.
      WebView webviewContainer = WebxDelegate.INSTANCE.obtain(context,
          buildContainerKey(mEnv.getName(), (Class) configs));
      if (webviewContainer instanceof WebViewContainer) {
        return (T) webviewContainer;
      }
      //fallback create container, recycle unexpected WebView from pool
      WebViewUtils.destroy(webviewContainer, context.getApplicationContext());
      return super.createComponent(context, configs);
    }
  };

  @Override
  public void onInstall(Installer installer) {
    registerListener("newContainer", containerFactory, 9000);
  }

  @Override
  public void update(int pool, boolean reusable) {
    // A null class builds a key with no class suffix, so this pool only matches lookups made
    // without a container class.
    showContainer(pool, reusable, null);
  }

  public void showContainer(int poolSize, boolean reuse,
      Class<? extends WebViewContainer> configs) {
    WebxDelegate delegate = WebxDelegate.INSTANCE;
    Context context = ExtensionEnvironment.sContext;
    // The pool implementation is created lazily on first use and kept for later calls.
    if (WebxDelegate.delegate == null) {
      WebxDelegate.delegate = new WebViewPoolImpl(context);
    }
    // Example: name "main" and no class register under "webx_container:main", with the given size
    // and reuse flag.
    delegate.register(buildContainerKey(mEnv.getName(), configs),
        new com.bytedance.webx.cache.WebViewPool.Builder()
            .setConfig(new WebViewFactory() {
              @Override
              public WebView create(Context context, boolean immediate) {
                boolean switchContainer = false;
                ContainerScope scope = ExtensionLocator.find(ContainerScope.class);
                // Turns the flag off while the pool builds, so the hook does not ask the pool for
                // a WebView from inside the pool's own factory; the flag is restored after the
                // build.
                if (scope != null && scope.bypassNewContainer) {
                  scope.bypassNewContainer = false;
                  switchContainer = true;
                }
                WebViewContainer container = WebViewContainers.createContainer(
                    ExtensionRepository.getNamed(mEnv.getName(), WebViewComponent.class), context,
                    configs);
                // Binds a render-gone callback to this environment and class, so a crashed
                // renderer's WebView is released under the same key.
                RenderGoneContextItem item = new RenderGoneContextItem();
                item.renderGoneCallback = new RenderGoneHandler(mEnv, configs);
                container.getExtendableContext().attachItem(item);
                if (switchContainer) {
                  scope.bypassNewContainer = true;
                }
                return container;
              }
            })
            .setSize(poolSize)
            .setReusable(reuse)
            .build());
  }

  static String buildContainerKey(String name,
      Class<? extends WebViewContainer> configs) {
    // Example: name "main" with class a.b.Page gives "webx_container:main:a.b.Page".
    return containerTag + ":" + name + (configs == null ? "" : (":" + configs.getCanonicalName()));
  }
}
