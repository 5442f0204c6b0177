package com.lanrotec.livegame;

import android.renderscript.Matrix4f;

import com.lanrotec.livegame.base.ISharedTexture;
import com.lanrotec.loader.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed pool of MAX_NUM textures handed out as a stack: remains counts free slots and the next
 * borrow takes pool[remains - 1].
 */
public class SharedTexturePool {
    private static final int MAX_NUM = 3;
    private SimpleSharedTexture[] pool = new SimpleSharedTexture[MAX_NUM];
    private AtomicInteger remains = new AtomicInteger(MAX_NUM);
    /**
     * One identity matrix is shared by every borrowed texture.
     */
    private static final Matrix4f identify = new Matrix4f(identityMatrix());

    public SharedTexturePool() {
        for (int i = 0; i < MAX_NUM; ++i) {
            pool[i] = new SimpleSharedTexture(this, 0, 0, 0, ISharedTexture.Type.RGB);
            pool[i].index = i;
        }
    }

    public SimpleSharedTexture borrowTexture(int width, int height, int texId, boolean hasAlpha) {
        // Returns null when every texture is out, so callers must handle null.
        if (remains.get() == 0) {
            Log.d("SharedTexturePool", "all textures has been borrowed!");
            return null;
        }
        // Worked example: with 3 free, the borrows return index 2, then 1, then 0.
        SimpleSharedTexture ret = pool[remains.getAndDecrement() - 1];

        ret.mWidth = width;
        ret.mHeight = height;
        ret.mHasAlpha = hasAlpha;
        ret.mTextureId = texId;
        ret.mYUV = null;
        ret.mMatrix = identify;
        return ret;
    }

    public void returnTexture(SimpleSharedTexture texture) {
        if(texture == null) {
            return;
        }
        // Only a borrowed texture (one at or above the free top) comes back, so remains never goes
        // above MAX_NUM. It swaps places with the texture at the free top, so the slots below
        // remains stay the free ones even when textures come back out of order.
        int free = remains.get();
        if(texture.index < free || pool[texture.index] != texture) {
            return;
        }
        pool[texture.index] = pool[free];
        pool[free].index = texture.index;
        pool[free] = texture;
        texture.index = free;

        texture.mWidth = 0;
        texture.mHeight = 0;
        texture.mYUV = null;
        texture.mTextureId = 0;
        texture.mRefCount.set(0);
        texture.mHasAlpha = false;
        remains.incrementAndGet();
    }

    private final static float[] identityMatrix() {
        float[] iden = new float[16];
        for (int i = 0; i < 16; ++i) iden[i] = 0.0f;

        // Indices 0, 5, 10 and 15 are the diagonal of a 4x4 array in either row or column order.
        iden[0] = iden[5] = iden[10] = iden[15] = 1.0f;
        return iden;
    }

    public void release() {

    }


}
