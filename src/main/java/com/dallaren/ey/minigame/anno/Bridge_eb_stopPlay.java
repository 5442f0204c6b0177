/*
 * Creating an instance registers GamePauseBridge with the shared GameBridgeManager singleton,
 * nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GamePauseBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_stopPlay {
    public Bridge_eb_stopPlay() {
        GameBridgeManager.INSTANCE.register(GamePauseBridge.class);
    }
}
