/*
 * Base for the bundle loading chain: the first handler gets setInitialParam, each setNext call
 * runs the current handler's process and hands its result and context to the next handler, and
 * finish runs the last handler and then reports the log.
 */
package com.tt.xs.miniapp.manager.bundle.chain;

import android.content.Context;

import com.tt.xs.miniapp.event.BundleLoadEvent;

public abstract class ChainHandler {
    protected Context mContext;
    protected ChainHandler next;
    protected BundleParam param;

    public abstract BundleParam process(Context context, BundleParam bundleParam);

    public ChainHandler() {
    }

    public void setNext(ChainHandler chainHandler) {
        // A handler that neither got setInitialParam nor was passed to an earlier setNext has no
        // context or param, so chaining from it fails here.
        if (this.mContext == null || this.param == null) {
            throw new IllegalArgumentException("first handler not call setInitialParam, or param is null");
        }
        chainHandler.mContext = this.mContext;
        chainHandler.param = process(this.mContext, this.param);
        this.next = chainHandler;
    }

    public void setInitialParam(Context context, BundleParam bundleParam) {
        this.mContext = context;
        bundleParam.initialized = true;
        this.param = bundleParam;
    }

    public void finish() {
        process(this.mContext, this.param);
        BundleLoadEvent.report(this.param.logger);
    }
}
