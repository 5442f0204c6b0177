/*
 * Creating an instance registers SentenceEndBridge with the shared GameBridgeManager singleton,
 * and does nothing else.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.SentenceEndBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_eb_sentenceEnd {
    public Bridge_eb_sentenceEnd() {
        GameBridgeManager.INSTANCE.register(SentenceEndBridge.class);
    }
}
