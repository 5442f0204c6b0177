/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.connectionclass;

/**
 * The bandwidth class of the connection. The stand-in takes no measurements (OkHttp reports no
 * throughput), so it stays UNKNOWN.
 */
public final class CdnConnectionClassManager {
    private static final CdnConnectionClassManager INSTANCE = new CdnConnectionClassManager();

    private CdnConnectionClassManager() {
    }

    public static CdnConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public ConnectionQuality getCurrentBandwidthQuality() {
        return ConnectionQuality.UNKNOWN;
    }
}
