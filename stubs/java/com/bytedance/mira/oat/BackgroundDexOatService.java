/* Stand-in for the Mira plugin framework's background dex2oat service; nothing is compiled ahead of time here. */
package com.bytedance.mira.oat;

public final class BackgroundDexOatService {
    private static final BackgroundDexOatService INSTANCE = new BackgroundDexOatService();

    public static BackgroundDexOatService getInstance() {
        return INSTANCE;
    }

    public void install(int delaySeconds) {
    }
}
