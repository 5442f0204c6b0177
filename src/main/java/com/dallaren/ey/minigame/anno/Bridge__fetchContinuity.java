/*
 * Constructing an instance registers ContinuityBridge with GameBridgeManager, the same class that
 * Bridge__requestResultNotify registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ContinuityBridge;

public final class Bridge__fetchContinuity {
    public Bridge__fetchContinuity() {
        GameBridgeManager.INSTANCE.register(ContinuityBridge.class);
    }
}
