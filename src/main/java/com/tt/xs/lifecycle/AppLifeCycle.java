/*
 * Abstract lifecycle base whose only method logs the activity-exit type under a fixed tag.
 */
package com.tt.xs.lifecycle;

import com.tt.xs.miniapphost.AppBrandLogger;

public abstract class AppLifeCycle {

    /** 上报用户退出Activity的方式 */
    public final void reportActivityExit(int type) {
       AppBrandLogger.i("tma_MiniAppLifeCycle", "onActivityExit:" + type);
    }
}
