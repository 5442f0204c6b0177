/* Stand-in for the APM SDK's reporter of its own failures. */
package com.bytedance.apm;

import android.util.Log;

public final class ExceptionReporter {
    public static final class Holder {
        public static final ExceptionReporter INSTANCE = new ExceptionReporter();
    }

    public void reportException(Throwable throwable, String tag) {
        Log.w("APM", tag, throwable);
    }
}
