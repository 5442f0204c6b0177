/*
 * Creating an instance registers the app's own GameChangeSentenceBridge class with the shared
 * GameBridgeManager singleton.
 */
package com.dallaren.ey.minigame.anno;

import com.dallaren.android.eb.game.bridge.GameChangeSentenceBridge;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;

public final class Bridge_common_changeSentence {
    public Bridge_common_changeSentence() {
        GameBridgeManager.INSTANCE.register(GameChangeSentenceBridge.class);
    }
}
