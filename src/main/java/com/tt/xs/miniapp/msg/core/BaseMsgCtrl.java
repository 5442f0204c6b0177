/*
 * Abstract base for asynchronous message controllers: it holds the result handler given at
 * construction and a MiniAppContext that must be injected through setMiniAppContext, and builds
 * "name:ok|fail msg" strings from the subclass's getName().
 */
package com.tt.xs.miniapp.msg.core;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;
import com.tt.xs.miniapp.MiniAppContext;

public abstract class BaseMsgCtrl {

    protected ApiResultMarker handler;
    protected MiniAppContext mMiniAppContext;

    /**
     * The handler is only stored here; subclasses use it to deliver results for the request type
     * they report from getCallbackType().
     */
    public BaseMsgCtrl(ApiResultMarker handler) {
        this.handler = handler;
    }

    public void setMiniAppContext(MiniAppContext miniAppContext) {
        mMiniAppContext = miniAppContext;
    }

    protected String formatErrorMessage(String apiName, String msg) {
        return apiName + ":" + msg;
    }

    /**
     * The status word comes from ok, and msg follows after a space; for example, getName()
     * "login", ok false and msg "timeout" give "login:fail timeout".
     */
    public String formatResult(boolean ok, String msg) {
        return formatErrorMessage(getName(), (ok ? "ok" : "fail")) + " " + msg;
    }

    public abstract ApiRequest getCallbackType();

    public abstract String getName();
}
