/*
 * Loads tensorflowlite and then networkpredict_tfengine, in that order, under a class-wide lock,
 * and sets tfLoaded only when both succeed.
 */
package com.bytedance.vcloud.mlcomponent_api;

public final class TfEngineLoader {
    public static volatile boolean tfLoaded = false;
    public static volatile String exception = "";

    public synchronized static void loadTensorEngine() {

        try {
            if (tfLoaded) return;

            // A failure here returns before the second library is tried, leaving tfLoaded false so
            // a later call starts over.
            try {
                SoLoadHelper.loadLibrary("tensorflowlite");
            } catch (Throwable throwable) {
                exception = throwable.toString();
                return;
            }

            SoLoadHelper.loadLibrary("networkpredict_tfengine");

            tfLoaded = true;

        } catch (Throwable throwable) {
            // Catches a failure of the second load; tfLoaded stays false.
            exception = throwable.toString();
        }

    }

}
