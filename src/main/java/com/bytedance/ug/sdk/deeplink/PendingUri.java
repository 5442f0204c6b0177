package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.callback.CallBackHelper;

import java.util.List;

/**
 * A link that came before the SDK could handle it: a zlink before init, or an app link before the
 * link hosts were known. Resolving it with the hosts hands an app link whose host is one of them on
 * (its scheme parameter, or the scheme its redirect names); resolving it with none drops it.
 */
final class PendingUri {
    final Uri uri;
    final boolean forceUpdate;
    final CallBackForAppLink callback;

    PendingUri(Uri uri, boolean forceUpdate, CallBackForAppLink callback) {
        this.uri = uri;
        this.forceUpdate = forceUpdate;
        this.callback = callback;
    }

    void resolve(List<String> hosts) {
        List<PendingUri> pending = DeepLinkRefresher.sPendingUriListForApp;
        if (pending != null) {
            pending.remove(this);
        }
        if (hosts == null || callback == null || uri.getHost() == null) {
            return;
        }
        for (String host : hosts) {
            if (uri.getHost().equalsIgnoreCase(host)) {
                DeepLinkApi.setCallUri(uri, forceUpdate);
                String scheme = uri.getQueryParameter("scheme");
                if (!TextUtils.isEmpty(scheme)) {
                    CallBackHelper.callbackScheme(callback, scheme);
                } else {
                    DeepLinkApi.doRequestForSchema(uri, callback, System.currentTimeMillis());
                }
                return;
            }
        }
    }
}
