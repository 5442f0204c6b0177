/*
 * Base class for one front-end API call. The caller builds it with a name, a callback id and a
 * callback, then calls execute(), which registers the handler if needed and runs the subclass's
 * act(). act() reports back through callbackSuccess or callbackFail; these build an ApiCallResult
 * tagged with getApiName() and pass it through handleResult to the ResultCallback along with the
 * stored callbackId. Deprecated helpers build JSON results directly and skip handleResult. A throw
 * from act() becomes a fail result.
 */
package com.tt.xs.frontendapiinterface;

import android.content.Intent;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.util.HostLogger;
import com.tt.xs.option.api.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ApiHandler extends ApiHandlerBase {

    public String apiName;
    public int callbackId;
    public ResultCallback callback;
    /**
     * Stays null until setMiniAppContext is called, because the constructor does not set it.
     */
    public MiniAppContext mMiniAppContext;

    public void setMiniAppContext(MiniAppContext context) {
        this.mMiniAppContext = context;
    }

    public ApiHandler(String apiName, int callbackId, ResultCallback callback) {
        this.apiName = apiName;
        this.callbackId = callbackId;
        this.callback = callback;
    }

    /**
     * API name string
     */
    public abstract String getApiName();

    /**
     * Whether this API handler should register into ApiHandlerRegistry
     */
    public boolean shouldRegister() {
        return false;
    }

    /**
     * Whether this API runs asynchronously
     */
    public boolean isAsync() {
        return true;
    }

    /**
     * Do act
     */
    protected abstract void act();

    /**
     * Final, so every handler follows register-then-act; a handler registered here stays in the
     * registry until unregister() is called.
     */
    public final void execute() {
        // register if need
        if (shouldRegister()) {
            ApiHandlerRegistry.RegistryHolder.instance.register(this);
        }

        try {
            act();
        } catch (Throwable e) {
            HostLogger.logError("ApiHandler", "ApiHandler act", e);
            this.callbackException(e);
        }
    }

    public void unregister() {
        ApiHandlerRegistry.RegistryHolder.instance.unregister(this);
    }

    /**
     * 统一处理 callback异步返回结果
     *
     * @param result api function执行完成后的结果
     */
    protected void handleResult(ApiCallResult result) {
        // Subclasses may override this to intercept results; the deprecated raw-result methods
        // below do not pass through here.
        sendResult(result.toString());
    }

    /**
     * Passes the result to the callback, if there is one
     */
    private void sendResult(String result) {
        // With no callback the result is dropped silently; callbackId lets the receiver match the
        // result to the original call.
        if (callback != null) {
            callback.onStatus(callbackId, result);
        }
    }

    /**
     * callback异步返回结果 成功
     * @param extraInfo 附加信息
     * @param params 要返回的数据
     */
    @Override
    public final void callbackSuccess(String extraInfo, JSONObject params) {
        // Results are tagged with getApiName(), not the apiName field set by the constructor.
        ApiCallResult result = ApiCallResult.Builder.createOk(getApiName()).extraInfo(extraInfo).responseData(params).build();
        handleResult(result);
    }

    /**
     * callback异步返回结果 失败
     * @param extraInfo 附加信息
     * @param params 要返回的数据
     */
    @Override
    public final void callbackFail(String extraInfo, JSONObject params) {
        ApiCallResult result = ApiCallResult.Builder.createFail(getApiName()).extraInfo(extraInfo).responseData(params).build();
        handleResult(result);
    }

    @Deprecated
    protected String formatIllegalParam(String key) {
        // For key "url" this returns "param:url illegal".
        return "param:" + key + " illegal";
    }

    @Deprecated
    public void callbackException2(Throwable e) {
        // The non-empty message "exception" takes precedence in buildResultWithError, so the
        // result carries that text rather than the exception details.
        JSONObject result = buildResultWithError(false, null, "exception", e);
        sendRawResult(result.toString());
    }

    @Override
    @Deprecated
    public void callbackResultWithDetail(boolean ok, HashMap<String, Object> data, String message) {
        JSONObject result = buildResult(ok, data, message);
        sendRawResult(result.toString());
    }

    @Deprecated
    public JSONObject buildResult(boolean ok, HashMap<String, Object> data, String message) {
        return buildResultWithError(ok, data, message, null);
    }

    @Deprecated
    public JSONObject buildResultWithError(boolean ok, HashMap<String, Object> data, String message, Throwable e) {
        // The two branches differ only in ok or fail; a non-empty message wins over the exception,
        // which is used only when message is null or empty.
        if (ok) {
            ApiCallResult.Builder builder = ApiCallResult.Builder.createOk(getApiName());
            if (!TextUtils.isEmpty(message)) {
                builder.extraInfo(message);
            } else if (e != null) {
                builder.exceptionInfo(e);
            }
            builder.responseMap(data);
            return builder.build().toJson();
        } else {
            ApiCallResult.Builder builder = ApiCallResult.Builder.createFail(getApiName());
            if (!TextUtils.isEmpty(message)) {
                builder.extraInfo(message);
            } else if (e != null) {
                builder.exceptionInfo(e);
            }
            builder.responseMap(data);
            return builder.build().toJson();
        }
    }

    @Deprecated
    public void sendRawResult(String rawResult) {
        sendResult(rawResult);
    }

    /**
     * Activity result hook; returns whether the result was handled
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
