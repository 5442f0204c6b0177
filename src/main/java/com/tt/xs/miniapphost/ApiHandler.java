package com.tt.xs.miniapphost;

import android.app.Activity;

import com.tt.xs.miniapp.MiniAppContext;

/**
 * A native API of the runtime: act takes the call's JSON arguments and answers synchronously with
 * its return text (null for none), and later results, if any, through the callback.
 */
public abstract class ApiHandler {
    /** A later result of a call. */
    public interface ApiCallback<T> {
        void onResult(T result);
    }

    protected final MiniAppContext mMiniAppContext;

    public ApiHandler(MiniAppContext miniAppContext) {
        this.mMiniAppContext = miniAppContext;
    }

    /** The API's name, as the game calls it. */
    public abstract String getName();

    public abstract String act(String args, ApiCallback callback) throws Exception;

    protected Activity getCurrentActivity() {
        return mMiniAppContext == null ? null : mMiniAppContext.getCurrentActivity();
    }
}
