/*
 * Creating an instance registers GameLevelEndBridge with the shared GameBridgeManager singleton,
 * nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameLevelEndBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_levelEnd {
    public Bridge_eb_levelEnd() {
        GameBridgeManager.INSTANCE.register(GameLevelEndBridge.class);
    }
}
