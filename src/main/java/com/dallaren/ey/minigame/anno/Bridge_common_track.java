/*
 * Creating an instance registers GameTrackerEventBridge with the shared GameBridgeManager
 * singleton, and does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameTrackerEventBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_track {
    public Bridge_common_track() {
        GameBridgeManager.INSTANCE.register(GameTrackerEventBridge.class);
    }
}
