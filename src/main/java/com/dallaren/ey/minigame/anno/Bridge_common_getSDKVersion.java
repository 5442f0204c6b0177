/*
 * Creating an instance registers the app's GameGetSDKVersionBridge class with the shared
 * GameBridgeManager singleton, nothing more.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameGetSDKVersionBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_getSDKVersion {
    public Bridge_common_getSDKVersion() {
        GameBridgeManager.INSTANCE.register(GameGetSDKVersionBridge.class);
    }
}
