/*
 * Registers CommonFetchBridge with GameBridgeManager as a side effect of creating an instance of
 * this class.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.CommonFetchBridge;

public final class Bridge__fetch {
    public Bridge__fetch() {
        GameBridgeManager.INSTANCE.register(CommonFetchBridge.class);
    }
}
