/*
 * Creating an instance registers the app's GameSetSharedStorageBridge class with the shared
 * GameBridgeManager singleton, nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameSetSharedStorageBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_setSharedStorage {
    public Bridge_common_setSharedStorage() {
        GameBridgeManager.INSTANCE.register(GameSetSharedStorageBridge.class);
    }
}
