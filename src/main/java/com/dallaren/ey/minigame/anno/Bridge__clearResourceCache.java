/*
 * Constructing an instance registers ResourceCacheBridge with GameBridgeManager, the same class
 * that Bridge__preloadResource also registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ResourceCacheBridge;

public final class Bridge__clearResourceCache {
    public Bridge__clearResourceCache() {
        GameBridgeManager.INSTANCE.register(ResourceCacheBridge.class);
    }
}
