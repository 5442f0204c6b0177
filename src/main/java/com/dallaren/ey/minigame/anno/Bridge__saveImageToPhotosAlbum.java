/*
 * Constructing an instance registers ImageBridge with GameBridgeManager, the same class that
 * Bridge__convertUriUrl registers.
 */
package com.dallaren.ey.minigame.anno;

import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.bridge.common.ImageBridge;

public final class Bridge__saveImageToPhotosAlbum {
    public Bridge__saveImageToPhotosAlbum() {
        GameBridgeManager.INSTANCE.register(ImageBridge.class);
    }
}
