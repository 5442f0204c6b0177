/*
 * Creates, shows and tears down a hidden debug WebView that loads a bundled debug page and exposes
 * a WebBridge to it as ttJSCore. attachDebugView builds the view, wraps it in a WebViewRender with
 * a fresh id and registers that render with the context's WebViewManager. The render field is the
 * state shared by getWebView, isVisible, toggleConsole and destroy. destroy clears that field from
 * a posted task, so the other methods treat a null render as having no view.
 */
package com.tt.xs.miniapp.debug.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.WebViewManager;
import com.tt.xs.miniapp.debug.WebViewRender;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapp.util.WebViewLayoutAdjuster;
import com.tt.xs.miniapp.view.dialog.ConsoleDialog;
import com.tt.xs.miniapp.webbridge.RequestIdGenerator;
import com.tt.xs.miniapp.webbridge.WebBridge;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.util.UIUtils;

import java.lang.ref.WeakReference;

public class DebugWebViewControl {
  private final MiniAppContext mMiniAppContext;
  /**
   * Held weakly so this control does not keep a finished activity alive; toggleConsole falls back
   * to plain show/hide once it is cleared.
   */
  private WeakReference<Activity> mActivityRef;
  WebViewRender render;

  public DebugWebViewControl(MiniAppContext miniAppContext) {
    this.mMiniAppContext = miniAppContext;
  }

  public void destroy() {
    ThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        WebView webView = getWebView();
        if (webView != null) {
          // Teardown errors are swallowed so the view is still removed from its parent and the
          // render still cleared.
          try {
            webView.removeAllViews();
            webView.destroy();
          } catch (Throwable ignored) {
          }
          UIUtils.removeFromParent(webView);
        }
        DebugWebViewControl.this.render = null;
      }
    }, true);
  }

  public void setActivity(Activity context) {
    this.mActivityRef = new WeakReference<>(context);
  }

  public void attachDebugView(Activity activity, ViewGroup container) {
    AppBrandLogger.d("DebugWebViewControl", "initDebugWebView");

    if (mMiniAppContext.isAdminMode()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    // Detaches the WebView from any earlier attach so it leaves its old container; that older view
    // is not destroyed here.
    WebView attachedView = getWebView();
    if (attachedView != null) {
      UIUtils.removeFromParent(attachedView);
    }

    this.mActivityRef = new WeakReference<>(activity);
    WebView debugWebView = new WebView(activity);

    // Takes the next value from the shared atomic counter, so this render id differs from other
    // ids drawn from it.
    int currentRenderId = RequestIdGenerator.ID_COUNTER.incrementAndGet();
    WebBridge webBridge = new WebBridge(mMiniAppContext);
    render = new WebViewRender(debugWebView, currentRenderId);
    webBridge.setRender(render);

    // Page script reaches the bridge through the global ttJSCore object, which only works with
    // JavaScript enabled below.
    debugWebView.addJavascriptInterface(webBridge, "ttJSCore");

    //开启JS
    WebSettings settings = debugWebView.getSettings();
    settings.setJavaScriptEnabled(true);

    //默认不可见
    debugWebView.setVisibility(View.GONE);

    debugWebView.loadUrl("file:///android_asset/xs/debugTTGame.html");

    ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    container.addView(debugWebView, layoutParams);
    new WebViewLayoutAdjuster(activity, debugWebView);

    // Without a manager the render is not registered, but the view is still attached.
    WebViewManager webViewManager = mMiniAppContext.getWebViewManager();
    if (webViewManager != null) {
      webViewManager.addRender(render);
    }
  }

  public boolean isVisible() {
    WebView wv = getWebView();
    if (wv == null) {
      return false;
    }

    return wv.getVisibility() == View.VISIBLE;
  }

  public void toggleConsole() {
    WebView wv = getWebView();
    if (wv == null) {
      return;
    }

    // With an activity, the console dialog is shown over the cached WebView and the view is made
    // visible. Without one, the call toggles: VISIBLE becomes GONE, and anything else becomes
    // VISIBLE.
    Activity context = this.mActivityRef.get();
    if (context != null) {
      ConsoleDialog.cachedWebView = new WeakReference<>(wv);
      new ConsoleDialog().show(context.getFragmentManager(), "console");
    } else {
      if (wv.getVisibility() == View.VISIBLE) {
        wv.setVisibility(View.GONE);
        return;
      }
    }
    wv.setVisibility(View.VISIBLE);
  }

  WebView getWebView() {
    // Read the field once; destroy() may clear it from another thread
    WebViewRender render = this.render;
    if (render == null) {
      return null;
    }
    return render.getWebView();
  }
}
