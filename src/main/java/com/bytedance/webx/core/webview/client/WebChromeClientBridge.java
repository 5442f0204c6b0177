/*
 * Routes the WebChromeClient callbacks this class overrides through a chain of registered
 * ChromeEventListener components before they reach the base client. Each overridden callback asks
 * EventManager for the first listener registered under the callback's name. If one is found, it
 * runs between a push and a pop on RequestScopes.nullStackHolder; if not, the base implementation
 * runs directly. A listener either handles the event itself or forwards it through its inherited
 * method, which looks up the next listener and, once none is left, calls a private super$ helper
 * on the owning bridge that reaches the base class without re-entering dispatch.
 */
package com.bytedance.webx.core.webview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.bytedance.webx.core.RequestScopes;
import com.bytedance.webx.event.ComponentHolder;
import com.bytedance.webx.event.EventManager;

/**
 * Final, so the callbacks listed here are the full set that gets dispatched; behaviour is added by
 * registering listeners, not by subclassing. Lookups are keyed by this instance's
 * getExtendableContext() together with the callback name.
 */
public final class WebChromeClientBridge extends  com.bytedance.webx.core.webview.client.base.ExtendableWebChromeClient {
  /**
   * Extension hook for chrome client events: each method hands the event to the next registered
   * listener, or to the base implementation when none is left.
   */
  public abstract static class ChromeEventListener extends ComponentHolder<WebChromeClientBridge> {
    /**
     * Default forwarding step. A subclass that overrides this and calls super.onProgressChanged
     * passes the event on. One that returns without calling super ends the chain, and the base
     * client never sees that progress value.
     */
    public void onProgressChanged(WebView view, int newProgress) {
      // The current position in the chain is found from getSettings() plus this listener itself.
      // The name string must match the key the bridge's onProgressChanged passes to getListener,
      // because both lookups go by name.
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onProgressChanged");
      // instanceof is false for null, so an exhausted chain and a listener of some other type both
      // take the base branch.
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onProgressChanged(view, newProgress);
      } else {
        // ComponentHolder's type argument makes getComponent() return the bridge, and a nested
        // class may call the bridge's private super$ helper. Calling
        // getComponent().onProgressChanged here instead would restart dispatch at the first
        // listener and recurse without end.
        this.getComponent().super$onProgressChanged(view, newProgress);
      }
    }

    /**
     * Each hop forwards its own parameters. A listener that calls super.onReceivedTitle with a
     * changed title therefore hands the changed title to every later listener and to the base
     * client.
     */
    public void onReceivedTitle(WebView view, String title) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedTitle");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedTitle(view, title);
      } else {
        // End of the chain for titles: the base client receives whatever title the last forwarding
        // hop passed.
        this.getComponent().super$onReceivedTitle(view, title);
      }
    }

    /**
     * The Bitmap reference is passed unchanged from hop to hop unless a listener forwards a
     * different one.
     */
    public void onReceivedIcon(WebView view, Bitmap icon) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedIcon");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedIcon(view, icon);
      } else {
        this.getComponent().super$onReceivedIcon(view, icon);
      }
    }

    /**
     * Same forwarding rule as the other void callbacks; precomposed travels with the url, so a
     * listener that alters one should forward both consistently.
     */
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReceivedTouchIconUrl");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedTouchIconUrl(view, url, precomposed);
      } else {
        this.getComponent().super$onReceivedTouchIconUrl(view, url, precomposed);
      }
    }

    /**
     * Both onShowCustomView overloads use the same lookup key. A listener that overrides only one
     * overload still receives calls to the other, which this default forwarding passes on.
     */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onShowCustomView");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onShowCustomView(view, callback);
      } else {
        this.getComponent().super$onShowCustomView(view, callback);
      }
    }

    /**
     * requestedOrientation passes through unchanged unless a listener calls super with a different
     * value.
     */
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onShowCustomView");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onShowCustomView(view, requestedOrientation, callback);
      } else {
        this.getComponent().super$onShowCustomView(view, requestedOrientation, callback);
      }
    }

    /**
     * Takes no arguments, so forwarding only decides which later hops observe the hide.
     */
    public void onHideCustomView() {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onHideCustomView");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onHideCustomView();
      } else {
        this.getComponent().super$onHideCustomView();
      }
    }

    /**
     * The boolean travels back up the chain: each hop returns what the next listener or the base
     * client returned. The value WebView finally receives comes from the deepest hop that
     * answered. Under WebChromeClient's contract, true means resultMsg will be sent with a new
     * WebView, so the hop that returns true owns that follow-up.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onCreateWindow");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        // Returning the next listener's answer unchanged lets an earlier listener inspect or
        // override it only by wrapping its own super call.
        return ((WebChromeClientBridge.ChromeEventListener)listener).onCreateWindow(view, isDialog, isUserGesture, resultMsg);
      } else {
        // With no further listener, the base client's decision on opening a window becomes the
        // chain's answer.
        return this.getComponent().super$onCreateWindow(view, isDialog, isUserGesture, resultMsg);
      }
    }

    /**
     * Void and carries only the view; each hop may react before or after forwarding, depending on
     * where it calls super.
     */
    public void onRequestFocus(WebView view) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onRequestFocus");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onRequestFocus(view);
      } else {
        this.getComponent().super$onRequestFocus(view);
      }
    }

    /**
     * Same shape as onRequestFocus. Stopping the chain here means the base client is not told the
     * window closed.
     */
    public void onCloseWindow(WebView view) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onCloseWindow");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onCloseWindow(view);
      } else {
        this.getComponent().super$onCloseWindow(view);
      }
    }

    /**
     * A true answer tells WebView that this code will settle the JsResult by confirming or
     * cancelling it. Whichever hop returns true without forwarding takes on that duty.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onJsAlert");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onJsAlert(view, url, message, result);
      } else {
        return this.getComponent().super$onJsAlert(view, url, message, result);
      }
    }

    /**
     * Same contract as onJsAlert. The hop that answers true must confirm or cancel result, since
     * the page's confirm() waits on it.
     */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onJsConfirm");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onJsConfirm(view, url, message, result);
      } else {
        return this.getComponent().super$onJsConfirm(view, url, message, result);
      }
    }

    /**
     * defaultValue can be replaced by a listener before forwarding. The JsPromptResult is settled
     * by whichever hop claims the prompt.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onJsPrompt");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onJsPrompt(view, url, message, defaultValue, result);
      } else {
        return this.getComponent().super$onJsPrompt(view, url, message, defaultValue, result);
      }
    }

    /**
     * The result decides whether the page may unload. A listener returning true without forwarding
     * must settle it itself.
     */
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onJsBeforeUnload");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onJsBeforeUnload(view, url, message, result);
      } else {
        return this.getComponent().super$onJsBeforeUnload(view, url, message, result);
      }
    }

    /**
     * The QuotaUpdater is handed to each hop as is, so the hop that ends the chain decides the new
     * quota. The long sizes pass through unchanged unless a listener forwards different ones.
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onExceededDatabaseQuota");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
      } else {
        this.getComponent().super$onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
      }
    }

    /**
     * Same pattern as the database quota callback, with requiredStorage and quota forwarded in the
     * order received.
     */
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onReachedMaxAppCacheSize");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
      } else {
        this.getComponent().super$onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
      }
    }

    /**
     * The GeolocationPermissions.Callback is answered by the hop that stops the chain, which must
     * invoke it for origin to receive a decision.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onGeolocationPermissionsShowPrompt");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onGeolocationPermissionsShowPrompt(origin, callback);
      } else {
        this.getComponent().super$onGeolocationPermissionsShowPrompt(origin, callback);
      }
    }

    /**
     * Pairs with the show prompt above. A listener that drew its own prompt there would normally
     * dismiss it here before forwarding.
     */
    public void onGeolocationPermissionsHidePrompt() {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onGeolocationPermissionsHidePrompt");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onGeolocationPermissionsHidePrompt();
      } else {
        this.getComponent().super$onGeolocationPermissionsHidePrompt();
      }
    }

    /**
     * The PermissionRequest is granted or denied by whichever hop ends the chain. Forwarding
     * leaves that choice to later listeners or the base client.
     */
    public void onPermissionRequest(PermissionRequest request) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onPermissionRequest");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onPermissionRequest(request);
      } else {
        this.getComponent().super$onPermissionRequest(request);
      }
    }

    /**
     * Cancellation reaches every listener that forwards, so each one that reacted to
     * onPermissionRequest can drop its own state.
     */
    public void onPermissionRequestCanceled(PermissionRequest request) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onPermissionRequestCanceled");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onPermissionRequestCanceled(request);
      } else {
        this.getComponent().super$onPermissionRequestCanceled(request);
      }
    }

    /**
     * Has no arguments, so only the boolean answer is passed back up through the chain.
     */
    public boolean onJsTimeout() {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onJsTimeout");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onJsTimeout();
      } else {
        return this.getComponent().super$onJsTimeout();
      }
    }

    /**
     * Shares the onConsoleMessage key with the ConsoleMessage overload, so the same listener list
     * serves both forms.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onConsoleMessage");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).onConsoleMessage(message, lineNumber, sourceId);
      } else {
        this.getComponent().super$onConsoleMessage(message, lineNumber, sourceId);
      }
    }

    /**
     * The boolean form. A true answer from any hop is returned through every earlier hop to the
     * bridge unchanged, unless an earlier listener overrides it.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onConsoleMessage");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onConsoleMessage(consoleMessage);
      } else {
        return this.getComponent().super$onConsoleMessage(consoleMessage);
      }
    }

    /**
     * A query rather than an event: the first hop that returns without forwarding supplies the
     * Bitmap, and later hops are not consulted.
     */
    public Bitmap getDefaultVideoPoster() {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "getDefaultVideoPoster");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).getDefaultVideoPoster();
      } else {
        return this.getComponent().super$getDefaultVideoPoster();
      }
    }

    /**
     * Works like getDefaultVideoPoster, but the result is a View built by the answering hop or the
     * base client.
     */
    public View getVideoLoadingProgressView() {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "getVideoLoadingProgressView");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).getVideoLoadingProgressView();
      } else {
        return this.getComponent().super$getVideoLoadingProgressView();
      }
    }

    /**
     * The callback is not invoked here; it is passed on until a hop or the base client fills it
     * with history entries.
     */
    public void getVisitedHistory(ValueCallback<String[]> callback) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "getVisitedHistory");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        ((WebChromeClientBridge.ChromeEventListener)listener).getVisitedHistory(callback);
      } else {
        this.getComponent().super$getVisitedHistory(callback);
      }
    }

    /**
     * A true answer tells WebView that filePathCallback will be invoked later. The hop that
     * returns true without forwarding is responsible for calling it.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      ComponentHolder listener = EventManager.getNextListener(this.getSettings(), this, "onShowFileChooser");
      if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
        return ((WebChromeClientBridge.ChromeEventListener)listener).onShowFileChooser(view, filePathCallback, fileChooserParams);
      } else {
        // With no listener left, the base client's file chooser decision is returned back up
        // through every hop.
        return this.getComponent().super$onShowFileChooser(view, filePathCallback, fileChooserParams);
      }
    }
  }

  /**
   * Entry point called by WebView. Dispatch starts from getListener rather than getNextListener,
   * which gives the listener registered for this name under this bridge's context.
   */
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onProgressChanged");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      // The push happens only on the listener path. Any super$ helper reached from inside the
      // chain therefore runs within the pushed scope, while the plain base call in the else branch
      // runs without it.
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onProgressChanged(view, newProgress);
      // Matches the push above, returning the current stack to its entry depth once the listener
      // chain returns.
      RequestScopes.nullStackHolder.get().pop();
    } else {
      // No ChromeEventListener is registered, so the base client handles progress directly, as the
      // tail of a chain would.
      super.onProgressChanged(view, newProgress);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    // Same dispatch shape as onProgressChanged, keyed by onReceivedTitle.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedTitle");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedTitle(view, title);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedTitle(view, title);
    }
  }

  @Override
  public void onReceivedIcon(WebView view, Bitmap icon) {
    // Keyed by onReceivedIcon. The icon reaches the head listener exactly as WebView supplied it.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedIcon");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedIcon(view, icon);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedIcon(view, icon);
    }
  }

  @Override
  public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    // Keyed by onReceivedTouchIconUrl; all three arguments go to the head listener.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReceivedTouchIconUrl");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onReceivedTouchIconUrl(view, url, precomposed);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReceivedTouchIconUrl(view, url, precomposed);
    }
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    // The key is shared with the three-argument overload, so both entry points start at the same
    // head listener.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onShowCustomView");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onShowCustomView(view, callback);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onShowCustomView(view, callback);
    }
  }

  @Override
  public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
    // Same key as the two-argument overload; only the overload invoked on the listener differs.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onShowCustomView");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onShowCustomView(view, requestedOrientation, callback);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onShowCustomView(view, requestedOrientation, callback);
    }
  }

  @Override
  public void onHideCustomView() {
    // Keyed by onHideCustomView. Push and pop bracket the whole chain walk even though no data is
    // passed.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onHideCustomView");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onHideCustomView();
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onHideCustomView();
    }
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    // Keyed by onCreateWindow. The answer from the chain decides whether WebView expects resultMsg
    // to be sent.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onCreateWindow");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // The result is stored first so the pop runs before returning. Returning the call directly
      // would leave no place for the pop.
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onCreateWindow(view, isDialog, isUserGesture, resultMsg);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      // Without a listener, the base answer is returned with no push or pop.
      return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }
  }

  @Override
  public void onRequestFocus(WebView view) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onRequestFocus");
    // Keyed by onRequestFocus; same bracket as the other void callbacks.
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onRequestFocus(view);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onRequestFocus(view);
    }
  }

  @Override
  public void onCloseWindow(WebView view) {
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onCloseWindow");
    // Keyed by onCloseWindow; the view goes to the head listener unchanged.
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onCloseWindow(view);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onCloseWindow(view);
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // Keyed by onJsAlert. Which hop settles the JsResult is decided inside the chain, not here.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onJsAlert");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // Captured before the pop for the same reason as in onCreateWindow.
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onJsAlert(view, url, message, result);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onJsAlert(view, url, message, result);
    }
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    // Keyed by onJsConfirm; the handled flag is captured, the scope popped, and then the flag
    // returned.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onJsConfirm");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onJsConfirm(view, url, message, result);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onJsConfirm(view, url, message, result);
    }
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    // Keyed by onJsPrompt. defaultValue reaches the head listener as WebView gave it.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onJsPrompt");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onJsPrompt(view, url, message, defaultValue, result);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    // Keyed by onJsBeforeUnload; the answer controls whether navigation away proceeds.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onJsBeforeUnload");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onJsBeforeUnload(view, url, message, result);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onJsBeforeUnload(view, url, message, result);
    }
  }

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
    // Keyed by onExceededDatabaseQuota; all six arguments are forwarded in order.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onExceededDatabaseQuota");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }
  }

  @Override
  public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
    // Keyed by onReachedMaxAppCacheSize; the quotaUpdater goes to the chain unchanged.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onReachedMaxAppCacheSize");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    // Keyed by onGeolocationPermissionsShowPrompt. The callback's answer is left to the chain or
    // the base client.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onGeolocationPermissionsShowPrompt");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onGeolocationPermissionsShowPrompt(origin, callback);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {
    // Keyed by onGeolocationPermissionsHidePrompt; same bracket as the show prompt.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onGeolocationPermissionsHidePrompt");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onGeolocationPermissionsHidePrompt();
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onGeolocationPermissionsHidePrompt();
    }
  }

  @Override
  public void onPermissionRequest(PermissionRequest request) {
    // Keyed by onPermissionRequest; the request object reaches the head listener unchanged.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onPermissionRequest");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onPermissionRequest(request);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onPermissionRequest(request);
    }
  }

  @Override
  public void onPermissionRequestCanceled(PermissionRequest request) {
    // Keyed by onPermissionRequestCanceled, the counterpart of the request dispatch above.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onPermissionRequestCanceled");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onPermissionRequestCanceled(request);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onPermissionRequestCanceled(request);
    }
  }

  @Override
  public boolean onJsTimeout() {
    // Keyed by onJsTimeout; only the boolean answer is carried back.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onJsTimeout");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onJsTimeout();
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onJsTimeout();
    }
  }

  @Override
  public void onConsoleMessage(String message, int lineNumber, String sourceId) {
    // Uses the same onConsoleMessage key as the ConsoleMessage overload below, so both start at
    // one head listener.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onConsoleMessage");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).onConsoleMessage(message, lineNumber, sourceId);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.onConsoleMessage(message, lineNumber, sourceId);
    }
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // Shares its key with the three-argument form. The listener's overload for a ConsoleMessage is
    // the one invoked.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onConsoleMessage");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // Stored before the pop so the scope closes before the answer leaves the bridge.
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onConsoleMessage(consoleMessage);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onConsoleMessage(consoleMessage);
    }
  }

  @Override
  public Bitmap getDefaultVideoPoster() {
    // Keyed by getDefaultVideoPoster, a value query routed like an event.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "getDefaultVideoPoster");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // If the head listener answers without forwarding, its Bitmap is returned. If it forwards
      // and no next listener exists, the base poster is returned. The pop runs in both cases
      // before the value leaves.
      Bitmap poster = ((WebChromeClientBridge.ChromeEventListener)listener).getDefaultVideoPoster();
      RequestScopes.nullStackHolder.get().pop();
      return poster;
    } else {
      return super.getDefaultVideoPoster();
    }
  }

  @Override
  public View getVideoLoadingProgressView() {
    // Keyed by getVideoLoadingProgressView; same capture-then-pop order as the poster.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "getVideoLoadingProgressView");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // Kept in a local so the pop can run between obtaining the View and returning it.
      View progressView = ((WebChromeClientBridge.ChromeEventListener)listener).getVideoLoadingProgressView();
      RequestScopes.nullStackHolder.get().pop();
      return progressView;
    } else {
      return super.getVideoLoadingProgressView();
    }
  }

  @Override
  public void getVisitedHistory(ValueCallback<String[]> callback) {
    // Keyed by getVisitedHistory. The callback is passed on and filled later by whoever answers.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "getVisitedHistory");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      ((WebChromeClientBridge.ChromeEventListener)listener).getVisitedHistory(callback);
      RequestScopes.nullStackHolder.get().pop();
    } else {
      super.getVisitedHistory(callback);
    }
  }

  @Override
  public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    // Keyed by onShowFileChooser. The chain decides who must eventually invoke filePathCallback.
    ComponentHolder listener = EventManager.getListener(this.getExtendableContext(), "onShowFileChooser");
    if (listener instanceof WebChromeClientBridge.ChromeEventListener) {
      RequestScopes.nullStackHolder.get().push();
      // Captured before the pop, matching every other value-returning dispatch here.
      boolean handled = ((WebChromeClientBridge.ChromeEventListener)listener).onShowFileChooser(view, filePathCallback, fileChooserParams);
      RequestScopes.nullStackHolder.get().pop();
      return handled;
    } else {
      return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }
  }

  // Direct access to the base implementations, bypassing listener dispatch.

  private void super$onProgressChanged(WebView view, int newProgress) {
    // Reached only from a listener through getComponent(). Being private, it lets nothing outside
    // the bridge and its nested listener type skip dispatch.
    super.onProgressChanged(view, newProgress);
  }

  /**
   * Terminal hop for titles: calls the base class directly, so it cannot re-enter the bridge's own
   * override.
   */
  private void super$onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
  }

  private void super$onReceivedIcon(WebView view, Bitmap icon) {
    super.onReceivedIcon(view, icon);
  }

  private void super$onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    super.onReceivedTouchIconUrl(view, url, precomposed);
  }

  /**
   * One helper per overload keeps the forwarded call bound to the same base overload the listener
   * was given.
   */
  private void super$onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
  }

  private void super$onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
    super.onShowCustomView(view, requestedOrientation, callback);
  }

  private void super$onHideCustomView() {
    super.onHideCustomView();
  }

  /**
   * Returns the base answer, which then travels back up through every listener that forwarded.
   */
  private boolean super$onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  private void super$onRequestFocus(WebView view) {
    super.onRequestFocus(view);
  }

  private void super$onCloseWindow(WebView view) {
    super.onCloseWindow(view);
  }

  /**
   * The base answer for alerts becomes the chain's answer when no listener claims the dialog.
   */
  private boolean super$onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }

  private boolean super$onJsConfirm(WebView view, String url, String message, JsResult result) {
    return super.onJsConfirm(view, url, message, result);
  }

  private boolean super$onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  private boolean super$onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    return super.onJsBeforeUnload(view, url, message, result);
  }

  /**
   * Passes the quota arguments to the base class exactly as the last hop forwarded them.
   */
  private void super$onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
    super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
  }

  private void super$onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
    super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
  }

  private void super$onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

  private void super$onGeolocationPermissionsHidePrompt() {
    super.onGeolocationPermissionsHidePrompt();
  }

  private void super$onPermissionRequest(PermissionRequest request) {
    super.onPermissionRequest(request);
  }

  private void super$onPermissionRequestCanceled(PermissionRequest request) {
    super.onPermissionRequestCanceled(request);
  }

  /**
   * Ends a chain with no arguments; only the base boolean comes back.
   */
  private boolean super$onJsTimeout() {
    return super.onJsTimeout();
  }

  private void super$onConsoleMessage(String message, int lineNumber, String sourceId) {
    super.onConsoleMessage(message, lineNumber, sourceId);
  }

  /**
   * The boolean console overload's tail; the three-argument form has its own helper above.
   */
  private boolean super$onConsoleMessage(ConsoleMessage consoleMessage) {
    return super.onConsoleMessage(consoleMessage);
  }

  /**
   * Supplies the base poster when every listener forwarded and none answered.
   */
  private Bitmap super$getDefaultVideoPoster() {
    return super.getDefaultVideoPoster();
  }

  private View super$getVideoLoadingProgressView() {
    return super.getVideoLoadingProgressView();
  }

  /**
   * Hands the callback to the base class, which decides whether and how it is filled.
   */
  private void super$getVisitedHistory(ValueCallback<String[]> callback) {
    super.getVisitedHistory(callback);
  }

  /**
   * Tail of the file chooser chain. The base answer determines whether filePathCallback is
   * expected to be invoked.
   */
  private boolean super$onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
  }
}
