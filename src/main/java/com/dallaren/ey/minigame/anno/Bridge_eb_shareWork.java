/*
 * Creating an instance registers GameShareBridge with the shared GameBridgeManager singleton,
 * nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameShareBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_shareWork {
    public Bridge_eb_shareWork() {
        GameBridgeManager.INSTANCE.register(GameShareBridge.class);
    }
}
