/*
 * Creating an instance registers GameReadyBridge with the shared GameBridgeManager singleton, and
 * does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameReadyBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_gameReady {
    public Bridge_common_gameReady() {
        GameBridgeManager.INSTANCE.register(GameReadyBridge.class);
    }
}
