/*
 * Constructing an instance registers LifecycleBridge with GameBridgeManager, the same class
 * Bridge__pause registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.LifecycleBridge;

public final class Bridge__back {
    public Bridge__back() {
        GameBridgeManager.INSTANCE.register(LifecycleBridge.class);
    }
}
