/*
 * Stand-in for the push SDK's entry (a push service, not rebuilt): its log, its monitor (which keeps
 * each vendor channel's register error) and its handler of vendor tokens. The app's configuration
 * gives no vendor channel keys, so no channel has app info.
 */
package com.bytedance.push;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ss.android.message.util.MessageProcessUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum PushSdk {
    INSTANCE;

    private static final Logger LOGGER = new Logger();
    private static final Monitor MONITOR = new Monitor();
    private static final PushHandler HANDLER = new PushHandler();

    public Logger getLog() {
        return LOGGER;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Monitor getMonitor() {
        return MONITOR;
    }

    public static PushHandler getPushHandler() {
        return HANDLER;
    }

    public static final class Logger {
        volatile boolean debug;

        public boolean debug() {
            return debug;
        }

        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    }

    public static final class Monitor {
        private final List<String> registerErrors = new CopyOnWriteArrayList<>();

        /** A vendor channel failed to register: its channel, the error code, the vendor's code and why. */
        public void onRegisterError(int channel, int code, String vendorCode, String reason) {
            String error = channel + ":" + code + ":" + vendorCode + ":" + reason;
            registerErrors.add(error);
            LOGGER.e("PushMonitor", "register error " + error);
        }

        public List<String> getRegisterErrors() {
            return registerErrors;
        }
    }

    public static final class PushHandler {
        private final Map<Integer, String> tokens = new ConcurrentHashMap<>();

        public void sendToken(Context context, int channel, String token) {
            tokens.put(channel, token);
        }

        public String getToken(Context context, int channel) {
            return tokens.get(channel);
        }

        public boolean isMainProcess(Context context) {
            return MessageProcessUtils.isMainProcess();
        }

        /** A channel's app id and key from the app's push configuration; none is configured. */
        public Pair<String, String> getAppInfo(int channel) {
            return null;
        }
    }
}
