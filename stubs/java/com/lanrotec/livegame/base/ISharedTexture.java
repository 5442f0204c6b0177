/*
 * Stand-in for the lanrotec live-game engine's shared texture interface (engine library): a
 * reference-counted GL texture passed between the live host and the game.
 */
package com.lanrotec.livegame.base;

import android.renderscript.Matrix4f;

import java.nio.ByteBuffer;

public interface ISharedTexture {
    enum Type {
        RGB,
        OES,
        YUV
    }

    int ref();

    int unref();

    int getCurrentRef();

    int getWidth();

    int getHeight();

    int getTextureId();

    Matrix4f getMatrix();

    ByteBuffer getYUVData();

    Type getType();
}
