package com.bytedance.bdturing;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.bdturing.jsb.BridgeMessage;
import com.bytedance.bdturing.verify.request.VerifyRequest;

import org.json.JSONObject;

/**
 * One verification on screen: a dialog holding the request's page, and the callback its result
 * goes to, once.
 */
public final class VerifyController {
    /** The page passed the user. */
    public static final int CODE_PASSED = 0;
    /** No activity or config to show the page on. */
    public static final int CODE_NOT_SHOWN = 996;
    /** The page closed before it gave a result. */
    public static final int CODE_CLOSED = 997;

    private final VerifyRequest request;
    private final VerifyCallback callback;
    private Dialog dialog;
    private VerifyWebView webView;
    private boolean resulted;

    VerifyController(VerifyRequest request, VerifyCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public VerifyRequest getCurrentRequest() {
        return request;
    }

    public VerifyWebView getWebView() {
        return webView;
    }

    void show() {
        webView = new VerifyWebView(request.getActivity(), this);
        dialog = new Dialog(request.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(request.getCancelable());
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(d -> onResult(CODE_CLOSED, null));
        dialog.show();
        webView.loadUrl(request.getUrl());
    }

    public void sendToJs(BridgeMessage message) {
        if (webView != null) {
            webView.getJsBridge().send(message);
        }
    }

    /** Sizes the dialog as the page asks, in dp. */
    void setDialogSize(int width, int height) {
        if (dialog != null && dialog.getWindow() != null && width > 0 && height > 0) {
            float density = dialog.getContext().getResources().getDisplayMetrics().density;
            dialog.getWindow().setLayout((int) (width * density), (int) (height * density));
        }
    }

    /** The page's result: reported once, then the page closes. */
    void onResult(int code, JSONObject data) {
        if (resulted) {
            return;
        }
        resulted = true;
        if (code == CODE_PASSED) {
            callback.onSuccess(code, data);
        } else {
            callback.onFail(code, data);
        }
        dismiss();
    }

    /** The page ended: a page that gave no result counts as closed. */
    void onPageEnd() {
        onResult(CODE_CLOSED, null);
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webView != null) {
            webView.getJsBridge().release();
            webView.destroy();
        }
        dialog = null;
        webView = null;
    }
}
