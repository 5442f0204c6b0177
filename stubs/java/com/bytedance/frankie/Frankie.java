/*
 * Stand-in for the Frankie hot-fix SDK (com.bytedance.frankie), a patching engine: it keeps the
 * app's config; no patch server is known here, so no patch is fetched or loaded, and after a crash
 * there is no patch to roll back.
 */
package com.bytedance.frankie;

public final class Frankie {
    private static final Frankie INSTANCE = new Frankie();
    private volatile IFrankieConfig config;

    private Frankie() {
    }

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public void init(IFrankieConfig config) {
        this.config = config;
    }

    public void loadRemotePatch() {
    }

    public void rescueIfNeed() {
    }
}
