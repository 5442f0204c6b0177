/*
 * Creating an instance registers GameLevelMusicEndBridge with the shared GameBridgeManager
 * singleton, and does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameLevelMusicEndBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_levelMusicEnd {
    public Bridge_eb_levelMusicEnd() {
        GameBridgeManager.INSTANCE.register(GameLevelMusicEndBridge.class);
    }
}
