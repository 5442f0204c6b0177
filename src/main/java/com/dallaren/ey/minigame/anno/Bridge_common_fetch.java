/*
 * Creating an instance registers GameNetFetchBridge with the shared GameBridgeManager singleton,
 * and does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameNetFetchBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_fetch {
    public Bridge_common_fetch() {
        GameBridgeManager.INSTANCE.register(GameNetFetchBridge.class);
    }
}
