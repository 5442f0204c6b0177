/*
 * Registers CommonUIBridge with GameBridgeManager as a side effect of creating an instance of this
 * class.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.CommonUIBridge;

public final class Bridge__toast {
    public Bridge__toast() {
        GameBridgeManager.INSTANCE.register(CommonUIBridge.class);
    }
}
