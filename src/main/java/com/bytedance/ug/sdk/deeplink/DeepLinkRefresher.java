package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;

import com.bytedance.ug.sdk.deeplink.settings.DomainSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The links the SDK keeps: those that came too early (pending), and the deep links the app was opened with. */
public final class DeepLinkRefresher {
    /** App links that waited for the link hosts (settings). */
    public static volatile List<PendingUri> sPendingUriListForApp;
    /** Zlinks that came before init. */
    public static volatile List<PendingUri> sPendingUriListForDeeplink;
    /** The deep links the app was opened with, newest last. */
    public static final List<Uri> sDeepLinkUriList = new CopyOnWriteArrayList<>();

    private DeepLinkRefresher() {
    }

    public static void cacheUri(Uri uri) {
        if (uri != null) {
            sDeepLinkUriList.add(uri);
        }
    }

    /** After init: handles the zlinks that came before it. */
    static void processPendingUris() {
        List<PendingUri> pending = sPendingUriListForDeeplink;
        if (pending == null) {
            return;
        }
        for (PendingUri pendingUri : new ArrayList<>(pending)) {
            DeepLinkApi.setCallUriForAppLink(pendingUri.uri, pendingUri.forceUpdate, null);
        }
        pending.clear();
    }

    /** After a settings fetch: the waiting app links are resolved with the link hosts it gave. */
    public static void onSettingsUpdated() {
        List<PendingUri> pending = sPendingUriListForApp;
        if (pending == null || pending.isEmpty()) {
            return;
        }
        List<String> hosts = DomainSettings.getDomains(DeepLinkApi.getApplication());
        if (hosts.isEmpty()) {
            return;
        }
        for (PendingUri pendingUri : new ArrayList<>(pending)) {
            pendingUri.resolve(hosts);
        }
    }
}
