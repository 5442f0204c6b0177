/*
 * Creating an instance registers the app's GameGetSharedStorageBridge class with the shared
 * GameBridgeManager singleton, nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameGetSharedStorageBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_getSharedStorage {
    public Bridge_common_getSharedStorage() {
        GameBridgeManager.INSTANCE.register(GameGetSharedStorageBridge.class);
    }
}
