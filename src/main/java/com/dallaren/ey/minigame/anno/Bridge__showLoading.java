/*
 * Registers LoadingBridge with GameBridgeManager as a side effect of creating an instance of this
 * class.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.LoadingBridge;

public final class Bridge__showLoading {
    public Bridge__showLoading() {
        GameBridgeManager.INSTANCE.register(LoadingBridge.class);
    }
}
