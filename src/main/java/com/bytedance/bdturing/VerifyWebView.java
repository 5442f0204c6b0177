/*
 * Hosts the captcha page in a WebView with JavaScript on and a JsBridge bound to this view, and
 * records each touch it receives so the page can read it. Results, dialog size and page end from
 * the page's handlers go straight to the controller given at construction. A nested verification
 * gets its own controller, which borrows the current request's activity.
 */
package com.bytedance.bdturing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bytedance.bdturing.jsb.JsBridge;
import com.bytedance.bdturing.verify.request.RiskInfoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The captcha page. Its script calls the SDK through the JsBridge; the touches on it are kept for
 * the page to read.
 */
@SuppressLint("ViewConstructor")
public final class VerifyWebView extends WebView {
    private final VerifyController controller;
    private final JsBridge jsBridge;
    /**
     * Each touch appends one entry, and getTouches hands out this same array, so whoever holds it
     * also sees later touches.
     */
    private final JSONArray touches = new JSONArray();

    @SuppressLint("SetJavaScriptEnabled")
    VerifyWebView(Context context, VerifyController controller) {
        super(context);
        this.controller = controller;
        getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge(this);
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public JSONArray getTouches() {
        return touches;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // An entry looks like {"x":12.5,"y":40.0,"action":0,"time":…}. If a put throws, that
            // touch is skipped and the event still reaches the WebView.
            touches.put(new JSONObject().put("x", event.getX()).put("y", event.getY())
                    .put("action", event.getAction()).put("time", event.getEventTime()));
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        return super.onTouchEvent(event);
    }

    /** The page asks for a further verification (its params: the risk info) before it goes on. */
    public void verify(String params, VerifyCallback callback) {
        VerifyController nested = new VerifyController(new RiskInfoRequest(params), callback);
        nested.getCurrentRequest().setActivity(controller.getCurrentRequest().getActivity());
        nested.show();
    }

    public void onVerifyResult(int result, String mode, String type, String token, String mobile) {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null mode, type, token or
            // mobile is simply absent from data.
            data.put("mode", mode).put("type", type).put("token", token).put("mobile", mobile);
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        controller.onResult(result, data);
    }

    public void setDialogSize(int width, int height) {
        controller.setDialogSize(width, height);
    }

    public void onPageEnd() {
        controller.onPageEnd();
    }
}
