package com.bytedance.ug.sdk.deeplink.utils;

import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;

import java.util.HashMap;

/** The SDK's requests, through the host's INetwork, or the plain one. */
public final class NetworkService {
    private static final long TIMEOUT = 60_000L;

    /** The body of a GET, or null when it failed. */
    public String doGet(String url) {
        INetwork network = DeepLinkManager2.getService(INetwork.class);
        try {
            return (network != null ? network : INetwork.DEFAULT).get(url, new HashMap<>(), true, TIMEOUT);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class NetworkRequestConfig {
        public static final NetworkService NETWORK_IMPL = new NetworkService();

        private NetworkRequestConfig() {
        }
    }
}
