/*
 * Stand-in for the lanrotec game engine's off-screen frame callback interface (engine library).
 */
package com.lanrotec;

public interface IOffscreenDrawFrameCallback {
    void onDrawFrameCacheCallback(long nativeBufHandle, int width, int height, int textureId, int rotation);
}
