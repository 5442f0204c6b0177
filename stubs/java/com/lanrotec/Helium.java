/*
 * Stand-in for the lanrotec game engine's static entry points (Helium, native engine). Setup marks
 * the app as set up with its audio type; recording and audio capture hand out handles and keep
 * which ones are open, since nothing renders or sounds on the JVM.
 */
package com.lanrotec;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Surface;

import com.lanrotec.aurum.AudioSampler;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Helium {
    public enum AudioInterfaceType {
        Default,
        LiveStream
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Set<Long> open = ConcurrentHashMap.newKeySet();

    private Helium() {
    }

    public static void setupGame(HeliumApp app, AudioInterfaceType type) {
        app.audioType = type;
    }

    public static void setDrawableOffScreenFrameState(long drawable, long buffer, int textureId, boolean inUse) {
    }

    public static long startRecord(long appPtr, long timestamp, Surface surface, int mode, Bitmap mark, RectF markRect) {
        long handle = nextHandle.getAndIncrement();
        open.add(handle);
        return handle;
    }

    public static long startAudioCapture(long appPtr, AudioSampler sampler) {
        long handle = nextHandle.getAndIncrement();
        open.add(handle);
        return handle;
    }

    public static void flushRecord(long videoHandle, long audioHandle) {
    }

    public static void stopRecord(long appPtr, long videoHandle) {
        open.remove(videoHandle);
    }

    public static void stopAudioCapture(long audioHandle) {
        open.remove(audioHandle);
    }

    public static boolean isOpen(long handle) {
        return open.contains(handle);
    }
}
