/*
 * Creating an instance registers GameQualityBridge with the shared GameBridgeManager singleton,
 * and does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameQualityBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_qualityTrack {
    public Bridge_common_qualityTrack() {
        GameBridgeManager.INSTANCE.register(GameQualityBridge.class);
    }
}
