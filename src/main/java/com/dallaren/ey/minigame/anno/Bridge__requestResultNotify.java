/*
 * Constructing an instance registers ContinuityBridge with GameBridgeManager, the same class that
 * Bridge__fetchContinuity registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ContinuityBridge;

public final class Bridge__requestResultNotify {
    public Bridge__requestResultNotify() {
        GameBridgeManager.INSTANCE.register(ContinuityBridge.class);
    }
}
