/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet.b;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

/** What Cronet asks of the app: its ids and AB values, and TTNet's default settings. */
public abstract class a {
    public abstract String getOpenUdid();

    public abstract String getAbFeature();

    public abstract String getAbVersion();

    public abstract String getAbClient();

    public abstract String getAbFlag();

    public abstract void onRTTOrThroughputEstimatesComputed(int networkARO, int networkQuality, int networkInternetCondition);

    public abstract void setAdapter(ICronetDepend adapter);

    public abstract String getBypassBOEJSON();

    public abstract String getSsCookieKey();

    public abstract String getGetDomainDefaultJSON();
}
