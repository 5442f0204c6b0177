/*
 * Constructing an instance registers ResourceCacheBridge with GameBridgeManager, the same class
 * Bridge__clearResourceCache also registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ResourceCacheBridge;

public final class Bridge__preloadResource {
    public Bridge__preloadResource() {
        GameBridgeManager.INSTANCE.register(ResourceCacheBridge.class);
    }
}
