/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * TTNet's start: the app's depend, and the hooks that add the common params and hear of each
 * request. The stand-in has no Cronet kernel; OkHttp carries the requests.
 */
public final class TTNetInit {
    private static volatile d_2 depend;

    private TTNetInit() {
    }

    public static void setTTNetDepend(d_2 ttnetDepend) {
        depend = ttnetDepend;
    }

    public static d_2 getTTNetDepend() {
        return depend;
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook apiHook,
                                    NetworkParams.MonitorProcessHook monitorHook, Object extra, boolean mainProcess) {
        NetworkParams.setApiProcessHook(apiHook);
        NetworkParams.setMonitorProcessHook(monitorHook);
        if (apiHook != null) {
            apiHook.onTryInit();
        }
    }

    /** Cronet is not part of the stand-in, so there is no kernel to start. */
    public static void forceInitCronetKernel() {
    }
}
