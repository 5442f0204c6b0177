/*
 * Creating an instance registers the app's GameLevelMusicStartBridge class with the shared
 * GameBridgeManager singleton, nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameLevelMusicStartBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_levelMusicStart {
    public Bridge_eb_levelMusicStart() {
        GameBridgeManager.INSTANCE.register(GameLevelMusicStartBridge.class);
    }
}
