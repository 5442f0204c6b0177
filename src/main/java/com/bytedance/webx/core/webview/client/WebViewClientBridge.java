/*
 * Routes each WebViewClient callback through a chain of ClientEventListener objects registered in
 * the bridge's own extendable context. A bridge override asks EventManager for the first enabled
 * listener of the callback's name and calls it. Each listener's default method asks for the next
 * listener after itself; when none is left, it calls the bridge's super$ method, which reaches
 * ExtendableWebViewClient's handling. Dispatch through listeners is bracketed by a push and a pop
 * on RequestScopes.nullStackHolder, a step that is skipped when no listener is registered.
 */
package com.bytedance.webx.core.webview.client;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.webx.core.RequestScopes;
import com.bytedance.webx.event.ComponentHolder;
import com.bytedance.webx.event.EventManager;

/**
 * WebView client that passes each callback to the listeners registered with EventManager under the
 * callback's method name, as WebChromeClientBridge does for the chrome client. When no listener is
 * left, ExtendableWebViewClient handles the callback.
 */
public final class WebViewClientBridge extends com.bytedance.webx.core.webview.client.base.ExtendableWebViewClient {
  /**
   * Extension hook for client events: each method hands the event to the next registered listener,
   * or to the base implementation when none is left. An override that returns without calling
   * super ends the chain.
   */
  public abstract static class ClientEventListener extends ComponentHolder<WebViewClientBridge> {

    /**
     * The chain continues from the host returned by getSettings(), starting after this listener.
     * For example, with listener A at priority 10 and B at 5, the bridge calls A. A's super call
     * gets B, and B's super call gets nothing and ends at super$shouldInterceptRequest.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "shouldInterceptRequest");
      // A holder of another type registered under the same name is never called as a listener; the
      // chain ends there, as if no listener were left.
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        return ((WebViewClientBridge.ClientEventListener) listener).shouldInterceptRequest(view, url);
      } else {
        // super$ is used rather than getComponent().shouldInterceptRequest, which would start
        // again at the first listener and, with any listener registered, recurse without end.
        return this.getComponent().super$shouldInterceptRequest(view, url);
      }
    }

    /**
     * This shares its event name with the String overload, so one registration receives both forms
     * of the callback.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "shouldInterceptRequest");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        return ((WebViewClientBridge.ClientEventListener) listener).shouldInterceptRequest(view, request);
      } else {
        return this.getComponent().super$shouldInterceptRequest(view, request);
      }
    }

    /**
     * Returning true, from a listener or from the fallback, tells WebView that the load is handled
     * and that it should not load the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "shouldOverrideUrlLoading");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        return ((WebViewClientBridge.ClientEventListener) listener).shouldOverrideUrlLoading(view, url);
      } else {
        return this.getComponent().super$shouldOverrideUrlLoading(view, url);
      }
    }

    /**
     * Void callbacks have no result to pass back, so the chain runs only for its side effects, in
     * priority order, highest first.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onPageStarted");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        ((WebViewClientBridge.ClientEventListener) listener).onPageStarted(view, url, favicon);
      } else {
        this.getComponent().super$onPageStarted(view, url, favicon);
      }
    }

    public void onPageFinished(WebView view, String url) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onPageFinished");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        ((WebViewClientBridge.ClientEventListener) listener).onPageFinished(view, url);
      } else {
        this.getComponent().super$onPageFinished(view, url);
      }
    }

    /**
     * The legacy error callback and the WebResourceRequest form both use the name onReceivedError.
     * A listener that overrides only one form leaves the other on its default chain.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedError");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        ((WebViewClientBridge.ClientEventListener) listener).onReceivedError(view, errorCode, description, failingUrl);
      } else {
        this.getComponent().super$onReceivedError(view, errorCode, description, failingUrl);
      }
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedError");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        ((WebViewClientBridge.ClientEventListener) listener).onReceivedError(view, request, error);
      } else {
        this.getComponent().super$onReceivedError(view, request, error);
      }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedHttpError");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        ((WebViewClientBridge.ClientEventListener) listener).onReceivedHttpError(view, request, errorResponse);
      } else {
        this.getComponent().super$onReceivedHttpError(view, request, errorResponse);
      }
    }

    /**
     * The fallback reaches ExtendableWebViewClient.onRenderProcessGone, which runs the pool
     * callback before asking the page's client. A listener that returns without calling super
     * therefore skips that callback.
     */
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onRenderProcessGone");
      if (listener instanceof WebViewClientBridge.ClientEventListener) {
        return ((WebViewClientBridge.ClientEventListener) listener).onRenderProcessGone(view, detail);
      } else {
        return this.getComponent().super$onRenderProcessGone(view, detail);
      }
    }
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // getListener skips listeners whose extension is disabled. A null result, or a holder that is
    // not a ClientEventListener, sends the callback straight to the base handling without trying
    // later listeners.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "shouldInterceptRequest");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      // Only the listener path pushes on this stack. The pop runs after the whole chain has
      // returned, so every listener's work for this callback happens between the two.
      RequestScopes.nullStackHolder.get().push();
      WebResourceResponse result = ((WebViewClientBridge.ClientEventListener) listener).shouldInterceptRequest(view, url);
      RequestScopes.nullStackHolder.get().pop();
      return result;
    }
    // super here is ExtendableWebViewClient, so with no listener the page's delegate answers if
    // one is set.
    return super.shouldInterceptRequest(view, url);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "shouldInterceptRequest");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      WebResourceResponse result = ((WebViewClientBridge.ClientEventListener) listener).shouldInterceptRequest(view, request);
      RequestScopes.nullStackHolder.get().pop();
      return result;
    }
    return super.shouldInterceptRequest(view, request);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "shouldOverrideUrlLoading");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      boolean result = ((WebViewClientBridge.ClientEventListener) listener).shouldOverrideUrlLoading(view, url);
      RequestScopes.nullStackHolder.get().pop();
      return result;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onPageStarted");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebViewClientBridge.ClientEventListener) listener).onPageStarted(view, url, favicon);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onPageStarted(view, url, favicon);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onPageFinished");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebViewClientBridge.ClientEventListener) listener).onPageFinished(view, url);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onPageFinished(view, url);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedError");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebViewClientBridge.ClientEventListener) listener).onReceivedError(view, errorCode, description, failingUrl);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  /**
   * Same dispatch as the legacy overload, under the shared name onReceivedError.
   */
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedError");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebViewClientBridge.ClientEventListener) listener).onReceivedError(view, request, error);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedError(view, request, error);
    }
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedHttpError");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebViewClientBridge.ClientEventListener) listener).onReceivedHttpError(view, request, errorResponse);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedHttpError(view, request, errorResponse);
    }
  }

  @Override
  public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onRenderProcessGone");
    if (listener instanceof WebViewClientBridge.ClientEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // The chain's answer is returned as is. The pool callback runs only if the chain reaches the
      // base method.
      boolean result = ((WebViewClientBridge.ClientEventListener) listener).onRenderProcessGone(view, detail);
      RequestScopes.nullStackHolder.get().pop();
      return result;
    }
    return super.onRenderProcessGone(view, detail);
  }

  /**
   * These private methods let ClientEventListener reach ExtendableWebViewClient's handling without
   * re-entering the bridge's overrides. A nested class may call its outer class's private members.
   */
  private WebResourceResponse super$shouldInterceptRequest(WebView view, String url) {
    return super.shouldInterceptRequest(view, url);
  }

  private WebResourceResponse super$shouldInterceptRequest(WebView view, WebResourceRequest request) {
    return super.shouldInterceptRequest(view, request);
  }

  private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }

  private void super$onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  private void super$onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  private void super$onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  private void super$onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
  }

  private void super$onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
  }

  /**
   * Reaching this from a listener chain runs the pool callback first and then the page's client.
   */
  private boolean super$onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    return super.onRenderProcessGone(view, detail);
  }
}
