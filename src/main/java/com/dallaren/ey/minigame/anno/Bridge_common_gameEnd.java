/*
 * Creating an instance registers GameEndBridge with the shared GameBridgeManager singleton,
 * nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameEndBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_gameEnd {
    public Bridge_common_gameEnd() {
        GameBridgeManager.INSTANCE.register(GameEndBridge.class);
    }
}
