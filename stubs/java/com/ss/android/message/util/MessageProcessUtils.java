/* Stand-in for the push SDK's process helper: the push service runs in the app's main process here. */
package com.ss.android.message.util;

import android.app.Application;
import android.content.Context;

import com.ss.android.message.PushAppContext;

public final class MessageProcessUtils {
    private MessageProcessUtils() {
    }

    public static String getCurProcessName(Context context) {
        String name = Application.getProcessName();
        return name != null ? name : context.getPackageName();
    }

    /** Whether this is the app's main process, where the push service runs. */
    public static boolean isMainProcess() {
        Context context = PushAppContext.appContext;
        return context != null && context.getPackageName().equals(getCurProcessName(context));
    }
}
