/*
 * Registers LogBridge with GameBridgeManager as a side effect of creating an instance of this
 * class.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.LogBridge;

public final class Bridge__sendConsoleLog {
    public Bridge__sendConsoleLog() {
        GameBridgeManager.INSTANCE.register(LogBridge.class);
    }
}
