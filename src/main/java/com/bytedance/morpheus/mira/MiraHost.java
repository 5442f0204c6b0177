/*
 * Base class the host app extends. getApplication and requestPayload throw NotImplementedException
 * unless they are overridden, while isPluginEnabled defaults to true.
 */
package com.bytedance.morpheus.mira;

import android.app.Application;

import com.bytedance.morpheus.mira.exception.NotImplementedException;

/**
 * 功能描述:解耦合 回调接口类
 */
public abstract class MiraHost {

    private static int cachedVersion = -1;

    /**
     * MorpheusHost.init calls this, so every host must override it.
     */
    public Application getApplication() {
        throw new NotImplementedException();
    }

    public String requestPayload(int source, String requestUrl, byte[] requestBody, String mediaType) throws Exception {
        throw new NotImplementedException();
    }


    public boolean isPluginEnabled() {
        return true;
    }


}
