/*
 * Stand-in for the Frankie hot-fix SDK (com.bytedance.frankie): what the app tells it about itself,
 * and how it asks the patch server.
 */
package com.bytedance.frankie;

import android.app.Application;

public interface IFrankieConfig {
    String getAppId();

    String getChannel();

    String getDeviceId();

    String getUpdateVersionCode();

    boolean isMainProcess();

    Application getApplication();

    String executePatchRequest(int maxSize, String pluginConfigServerUrl, byte[] localPatchInfoBytes,
                               String contentType) throws Exception;
}
