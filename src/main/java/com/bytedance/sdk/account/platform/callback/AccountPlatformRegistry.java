/*
 * Keeps one process-wide, thread-safe map from a handler class to its registered PlatformHandler,
 * so a handler can be registered once and fetched later by class. initPlatforms stores the context
 * and passes it to each initializer's init in argument order.
 */
package com.bytedance.sdk.account.platform.callback;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.bytedance.sdk.account.platform.api.PlatformHandler;

public final class AccountPlatformRegistry {
    private static Context appContext;
    private static Map<Class, PlatformHandler> platformMap = new ConcurrentHashMap();

    /**
     * A null handler is ignored, so an earlier registration for the same class stays. A non-null
     * handler replaces the earlier one.
     */
    public static <T extends PlatformHandler> void registerPlatform(Class<T> cls, PlatformHandler platformHandler) {
        if (platformHandler != null) {
            platformMap.put(cls, platformHandler);
        }
    }

    /**
     * Returns null when nothing is registered for the class. The cast is unchecked.
     */
    public static <T extends PlatformHandler> T getPlatform(Class<T> cls) {
        return (T) platformMap.get(cls);
    }

    public static <T extends PlatformInitializer> void initPlatforms(Context context, T... ts) {
        appContext = context;
        if (ts != null) {
            for (T t : ts) {
                t.init(context);
            }
        }
    }
}
