/*
 * Base for carrier one-click login handlers. It reaches the app context, configuration, event
 * reporting and a Handler through an optional CarrierHost, and keeps a per-instance TokenHolder.
 * Results reach callers as runnables posted on the host Handler: LoginResult data goes to
 * onAuthResult, Bundle data goes to onAuthBundle, and delayed posts go to the overridable
 * onResult2. Once isCancel is set, the dispatch methods drop results, but the report methods still
 * log their events. Without a host, config queries return fixed defaults and every post is skipped
 * silently.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

import com.bytedance.sdk.account.platform.callback.AuthCallback;
import com.bytedance.sdk.account.platform.callback.LoginResult;
import com.bytedance.sdk.account.platform.onekey.AuthCallbackHolder;
import com.bytedance.sdk.account.platform.onekey.AuthEventBuilder;

public abstract class BaseOneClickHandler implements CarrierRequester {
    /**
     * Optional. When it is null, nothing is posted and the config helpers return their fallback
     * values.
     */
    private final CarrierHost host;
    protected boolean isCancel;
    /**
     * Cached token and phone for this handler. dispatchResult(true, ...) clears the token on the
     * Handler thread.
     */
    private final TokenHolder tokenHolder = new TokenHolder();

    protected abstract String getPlatformKey();

    /**
     * Target of postDelayedDispatch. It does nothing unless a subclass overrides it.
     */
    protected void onResult2(AuthCallbackHolder<?> holder) {
    }

    BaseOneClickHandler(CarrierHost host) {
        this.host = host;
    }

    @Override
    public TokenHolder getTokenInfo() {
        return this.tokenHolder;
    }

    private Handler getHandler() {
        if (this.host == null) {
            return null;
        }
        return this.host.getHandler();
    }

    /**
     * Passing null removes every pending callback and message on the host Handler, including ones
     * posted by other users of that Handler.
     */
    protected void cancelPendingCallbacks() {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs onResult2 with the holder after the given delay. Unlike the dispatch methods, it does
     * not check isCancel before posting.
     */
    protected void postDelayedDispatch(long delay, final AuthCallbackHolder<?> holder) {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseOneClickHandler.this.onResult2(holder);
            }
        }, delay);
    }

    /**
     * isCancel is read only at post time, so setting it after the post does not stop the callback.
     */
    protected void dispatchSuccess(final AuthCallbackHolder<?> holder) {
        if (this.isCancel || holder == null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only LoginResult data reaches onAuthResult. Any other data type, or a null
                // callback, is dropped without notice.
                if (holder.callback != null && (holder.data instanceof LoginResult)) {
                    holder.callback.onAuthResult((LoginResult) holder.data);
                }
            }
        });
    }

    protected void dispatchResult(final boolean clearToken, final AuthCallbackHolder<?> holder) {
        if (this.isCancel || holder == null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The token is cleared on the Handler thread before the callback runs, so the
                // callback already sees an empty token.
                if (clearToken) {
                    BaseOneClickHandler.this.getTokenInfo().clearToken();
                }
                if (holder.callback != null && (holder.data instanceof Bundle)) {
                    holder.callback.onAuthBundle((Bundle) holder.data);
                }
            }
        });
    }

    protected Context getContext() {
        if (this.host != null) {
            return this.host.getApplicationContext();
        }
        return null;
    }

    /**
     * Without a host the platform counts as enabled, but isFeatureAvailable and setEnable return
     * false. Every config lookup is keyed by getPlatformKey.
     */
    protected boolean isEnable() {
        if (this.host != null) {
            return this.host.getConfig().isEnable(getPlatformKey());
        }
        return true;
    }

    protected boolean setEnable(boolean enable) {
        if (this.host != null) {
            return this.host.getConfig().setEnable(getPlatformKey(), enable);
        }
        return false;
    }

    protected boolean isFeatureAvailable() {
        if (this.host != null) {
            return this.host.getConfig().isFeatureAvailable(getPlatformKey());
        }
        return false;
    }

    /**
     * Without a host the fallback is 4000, whatever key s is.
     */
    protected long getTimeout(String s) {
        if (this.host != null) {
            return this.host.getConfig().getTimeout(s, getPlatformKey());
        }
        return 4000L;
    }

    protected void onEvent(String tag, JSONObject o) {
        if (this.host != null) {
            this.host.onEvent(tag, o);
        }
    }

    /**
     * The platformUid argument is stored in netType, not in the inherited platformUid field. token
     * and tokenSecret carry a code and a label, for example "-5" and "carrier_disable_error" from
     * reportCarrierDisabled.
     */
    protected LoginResult buildResult(String token, String tokenSecret, String platformUid, int carrier, int errorType) {
        LoginResult holder = new LoginResult();
        holder.netType = platformUid;
        holder.carrierType = carrier;
        holder.token = token;
        holder.tokenSecret = tokenSecret;
        holder.errorType = errorType;
        holder.rawResponse = null;
        return holder;
    }

    /**
     * The callback is called directly, not through the Handler, so it runs on the calling thread
     * unless the handler is cancelled. The event is logged even after a cancel, with duration 0,
     * under the caller-chosen eventName, and eventType also becomes the result's errorType.
     */
    protected void reportCarrierDisabled(String platformUid, String appId, String resId, int carrierType, String eventName, int eventType, AuthCallback callback) {
        if (callback != null && !this.isCancel) {
            LoginResult result = buildResult("-5", "carrier_disable_error", platformUid, carrierType, eventType);
            callback.onAuthResult(result);
        }
        JSONObject jSONObject = AuthEventBuilder.buildEventParams(getContext(), false, "-5", "carrier_disable_error", 0L, null, platformUid, appId, resId, carrierType, callback);
        onEvent(eventName, jSONObject);
    }

    /**
     * Follows the same flow as reportCarrierDisabled, with code "-6", errorType fixed at 1 and the
     * event name fixed to the number-request event.
     */
    protected void reportNoMobileData(String platformUid, String appId, String reqId, int carrierType, AuthCallback callback) {
        if (callback != null && !this.isCancel) {
            LoginResult result = buildResult("-6", "no_mobile_data_error", platformUid, carrierType, 1);
            callback.onAuthResult(result);
        }
        JSONObject jSONObject = AuthEventBuilder.buildEventParams(getContext(), false, "-6", "no_mobile_data_error", 0L, null, platformUid, appId, reqId, carrierType, callback);
        onEvent("one_click_number_request_response", jSONObject);
    }

    /**
     * Builds the LoginResult, posts it through dispatchSuccess, and then logs an event whether or
     * not the dispatch was dropped.
     */
    protected void reportTokenResult(String appId, String errMsg, String jString, String reqId, String subType, String platformUid, int errorCode, int errorType, long duration, JSONObject json, AuthCallback callback) {
        LoginResult result = AuthEventBuilder.buildLoginResult(appId, errMsg, reqId, errorCode, errorType, json);
        AuthCallbackHolder<LoginResult> holder = new AuthCallbackHolder<>(callback, result);
        dispatchSuccess(holder);
        // errorType 1 selects the number-request event, 2 and 3 select the login-token event, and
        // any other value leaves the name empty.
        String eventName = "";
        if (errorType != 1) {
            if (errorType != 2) {
                if (errorType == 3) {
                    eventName = "one_click_login_token_response";
                }
            } else {
                eventName = "one_click_login_token_response";
            }
        } else {
            eventName = "one_click_number_request_response";
        }
        Context context = getContext();
        // Carrier name reported with the event
        String carrierName;
        // For example, "telecom_v2" maps to china_telecom and an unknown reqId maps to an empty
        // string. A null reqId throws NullPointerException in this string switch.
        switch (reqId) {
            case "mobile":
                carrierName = "china_mobile";
                break;
            case "telecom":
            case "telecom_v2":
                carrierName = "china_telecom";
                break;
            case "unicom":
                carrierName = "china_unicom";
                break;
            default:
                carrierName = "";
                break;
        }
        JSONObject jSONObject = AuthEventBuilder.buildEventParams(context, false, appId, errMsg, duration, jString, carrierName, subType, platformUid, errorCode, callback);
        onEvent(eventName, jSONObject);
    }
}
