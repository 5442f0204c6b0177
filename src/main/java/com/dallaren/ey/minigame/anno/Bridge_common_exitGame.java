/*
 * Creating an instance registers GameExitBridge with the shared GameBridgeManager singleton,
 * nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameExitBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_exitGame {
    public Bridge_common_exitGame() {
        GameBridgeManager.INSTANCE.register(GameExitBridge.class);
    }
}
