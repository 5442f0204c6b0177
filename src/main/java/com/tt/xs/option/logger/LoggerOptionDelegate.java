/*
 * Implements LoggerOptionProvider on a LazyValue whose createDelegate returns null, and neither
 * method consults cachedValue. getLogger hands out a logger that writes straight to Android
 * logcat, and getSettings returns null.
 */
package com.tt.xs.option.logger;

import android.util.Log;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapp.settings.data.VidExposureStore;
import com.tt.xs.option.LazyValue;

public final class LoggerOptionDelegate extends LazyValue implements LoggerOptionProvider {

    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected LoggerOptionProvider createDelegate() {
        return null;
    }

    @Override
    public AppBrandLogger.ILogger getLogger() {
        // Builds a new anonymous logger on each call; every level maps to the matching
        // android.util.Log method and passes the tag and message through unchanged.
        return new AppBrandLogger.ILogger() {
            @Override
            public void logD(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void logI(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void logW(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void logE(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void logE(String tag, String msg, Throwable tr) {
                Log.e(tag, msg, tr);
            }

            // Nothing is buffered, because every call writes to logcat immediately, so flush has
            // no work to do.
            @Override
            public void flush() {

            }
        };
    }

    @Override
    public VidExposureStore.VidListener getSettings() {
        return null;
    }

}
