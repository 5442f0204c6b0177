/*
 * Constructing an instance registers ImageBridge with GameBridgeManager, the class
 * Bridge__saveImageToPhotosAlbum also registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ImageBridge;

public final class Bridge__convertUriUrl {
    public Bridge__convertUriUrl() {
        GameBridgeManager.INSTANCE.register(ImageBridge.class);
    }
}
