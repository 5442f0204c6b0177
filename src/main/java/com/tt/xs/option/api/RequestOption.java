/*
 * Exposes a RequestFactory that builds either a frontend ApiHandler that reports through a
 * ResultCallback, or a BaseSyncMsgCtrl from a type and an argument string.
 */
package com.tt.xs.option.api;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.msg.core.BaseSyncMsgCtrl;

public interface RequestOption {
    interface RequestFactory {
        ApiHandler createFrontend(String type, String apiName, int callBackId, ResultCallback callback);

        BaseSyncMsgCtrl createMsg(String type, String argument);
    }

    RequestFactory getFactory();
}
