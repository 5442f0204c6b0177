/*
 * Describes one shareable frame: its size, texture id, optional YUV buffer, transform matrix and
 * alpha flag, plus a reference count. SharedTexturePool writes the package-private fields directly
 * when lending and reclaiming it. When the count goes from zero to one, the native offscreen frame
 * is marked in use through Helium. When it falls back to zero, the frame is marked free and the
 * texture goes back to its pool.
 */
package com.lanrotec.livegame;

import android.renderscript.Matrix4f;

import com.lanrotec.Helium;
import com.lanrotec.livegame.base.ISharedTexture;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleSharedTexture implements ISharedTexture {
    /**
     * Slot in the pool's array; the pool updates it when it swaps slots on return.
     */
    int index;
    int mWidth;
    int mHeight;
    int mTextureId;
    ByteBuffer mYUV;
    Matrix4f mMatrix;
    boolean mHasAlpha;
    ISharedTexture.Type type;
    AtomicInteger mRefCount = new AtomicInteger(0);

    /**
     * Both handles must be nonzero for ref and unref to call into Helium; a zero handle skips the
     * native call.
     */
    long nativeBufHandle = 0;
    long nativeDrawableHandle = 0;

    /**
     * Weak, so a lent texture does not keep its pool alive; if the pool is gone, unref to zero
     * stops after the native call.
     */
    WeakReference<SharedTexturePool> sharedPoolRef;

    public SimpleSharedTexture(SharedTexturePool pool, int width, int height, int texId,
                               Type type) {
        // The shorter constructors default matrix and YUV to null and hasAlpha to false.
        this(pool, width, height, texId, type, null, null, false);
    }

    public SimpleSharedTexture(SharedTexturePool pool, int width, int height, int texId,
                               Type type, boolean hasAlpha) {
        this(pool, width, height, texId, type, null, null, hasAlpha);
    }

    public SimpleSharedTexture(SharedTexturePool pool, int width, int height, int texId,
                               Type type, Matrix4f matrix) {
        this(pool, width, height, texId, type, matrix, null, false);
    }

    public SimpleSharedTexture(SharedTexturePool pool, int width, int height, int texId,
                               Type type, Matrix4f matrix, ByteBuffer yuv) {

        this(pool, width, height, texId, type, matrix, yuv, false);
    }

    public SimpleSharedTexture(SharedTexturePool pool, int width, int height, int texId,
                               Type type, Matrix4f matrix, ByteBuffer yuv, boolean hasAlpha) {
        mWidth = width;
        mHeight = height;
        mTextureId = texId;
        mYUV = yuv;
        mMatrix = matrix;
        mHasAlpha = hasAlpha;
        this.type = type;
        sharedPoolRef = new WeakReference<SharedTexturePool>(pool);
    }

    @Override
    public int ref() {
        // Only the first ref from zero touches the native frame: ref, ref, unref, unref gives
        // counts 1, 2, 1, 0, with the native in-use call on the first ref and the release on the
        // last unref.
        if (mRefCount.get() == 0 && nativeDrawableHandle != 0 && nativeBufHandle != 0) {
            Helium.setDrawableOffScreenFrameState(nativeDrawableHandle, nativeBufHandle, mTextureId,
                    true);
        }

        return mRefCount.incrementAndGet();
    }

    @Override
    public int unref() {

        int count = mRefCount.decrementAndGet();
        // Extra unref calls on an already released texture are ignored and keep the count at
        // zero, so the next ref still marks the native frame as in use.
        if (count < 0) {
            mRefCount.incrementAndGet();
            return 0;
        }
        // Reached only when count is exactly zero, after the guard above.
        if (count <= 0) {
            if (0 != nativeDrawableHandle && 0 != nativeBufHandle) {
                Helium.setDrawableOffScreenFrameState(nativeDrawableHandle, nativeBufHandle,
                        mTextureId, false);
            }

            SharedTexturePool pool = sharedPoolRef.get();
            if (pool != null) {
                pool.returnTexture(this);
            }

        }

        return count;
    }

    @Override
    public int getCurrentRef() {
        return mRefCount.get();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean hasAlpha() {
        return mHasAlpha;
    }

    public int getTextureId() {
        return mTextureId;
    }

    public Matrix4f getMatrix() {
        return mMatrix;
    }

    public ByteBuffer getYUVData() {
        return mYUV;
    }

    public Type getType() {
        return type;
    }
}
