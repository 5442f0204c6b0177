/*
 * Handles the "hideToast" call by asking the MiniAppDelegate singleton to dismiss its dialog and
 * then reporting a null result. The args are ignored, and act returns null synchronously.
 */
package com.tt.xs.miniapp.toast;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;

public final class HideToast extends ApiHandler {
    public HideToast(MiniAppContext miniAppContext) {
        super(miniAppContext);
    }

    @Override
    public String act(String args, ApiCallback apiCallback) throws Exception {
        MiniAppDelegate.getInstance().dismissDialog();
        if (apiCallback != null) {
            apiCallback.onResult(null);
        }
        return null;
    }

    @Override
    public String getName() {
        return "hideToast";
    }
}
