/*
 * Compares the channel string from the host's init params with fixed channel names.
 */
package com.tt.xs.miniapp.util;

import android.text.TextUtils;

import com.tt.xs.miniapphost.MiniAppManager;

public final class ChannelUtils {
    /**
     * 是否是本地测试版本
     *
     * @return
     */
    public static boolean isLocalTest() {
        // Returns false when init params are absent. TextUtils.equals also treats a null channel
        // as unequal.
        return MiniAppManager.getInst().getInitParams() != null && TextUtils.equals(MiniAppManager.getInst().getInitParams().getChannel(), "local_test");
    }

    /**
     * 是否是特性beta渠道
     *
     * @return
     */
    public static boolean isFeatureBetaChannel() {
        return MiniAppManager.getInst().getInitParams() != null && TextUtils.equals(MiniAppManager.getInst().getInitParams().getChannel(), "feature_beta_tmg_cp");
    }
}
