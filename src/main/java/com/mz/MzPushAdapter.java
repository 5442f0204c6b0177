/*
 * Adapts a third-party push service to the PushChannel interface used by PushSdk. Each operation
 * checks that the caller's channel equals this adapter's id, which is resolved through
 * PushChannelHelper and cached. It then fetches a pair of configuration strings from the push
 * handler before calling PushManager. Registration failures are reported to the monitor with a
 * code, while alias and unregister calls return silently on bad input. checkThirdPushConfig
 * verifies the pair and the manifest's permissions, service and receivers.
 */
package com.mz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.push.PushSdk;
import com.bytedance.push.third.PushChannel;
import com.bytedance.push.third.PushChannelHelper;
import com.bytedance.push.utils.ManifestChecker;
import com.bytedance.push.utils.manifest.ComponentModel;
import com.bytedance.push.utils.manifest.IntentFilterModel;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;
import com.ss.android.message.PushAppContext;
import com.ss.android.message.util.MessageProcessUtils;

import java.util.Arrays;

public class MzPushAdapter implements PushChannel {
    /**
     * A value of -1 means the id has not been looked up yet, and getMzPush replaces it on the
     * first call.
     */
    public static int MZ_PUSH = -1;

    public static int getMzPush() {
        if (MZ_PUSH == -1) {
            // The id is cached after the first lookup; if the lookup itself returns -1, it is
            // repeated on the next call.
            MZ_PUSH = PushChannelHelper.getInstance(PushAppContext.appContext).getChannelId(MzPushAdapter.class.getName());
        }
        return MZ_PUSH;
    }

    @Override
    public void registerPush(Context context, int channel) {
        String message;
        // A null context or a wrong channel is reported with code 101 and a matching message, and
        // nothing is registered.
        if (context == null || channel != getMzPush()) {
            if (context == null) {
                message = "context is null";
            } else {
                message = channel != getMzPush() ? "register channel error" : null;
            }
            PushSdk.getMonitor().onRegisterError(channel, 101, "0", message);
            return;
        }
        PushSdk.getLogger().i("MzPush", "registerMzPush");
        Pair<String, String> pair = PushSdk.getPushHandler().getAppInfo(getMzPush());
        if (pair == null) {
            // Missing configuration is reported to the monitor as code 106.
            PushSdk.getMonitor().onRegisterError(channel, 106, "0", "configuration error");
            return;
        }
        // Sets the push library's debug logging to match PushSdk's logger setting before
        // registering.
        DebugLogger.switchDebug(PushSdk.getLogger().debug());
        PushManager.register(context, pair.first, pair.second);
    }

    @Override
    public void setAlias(Context context, String alias, int channel) {
        if (context == null || channel != getMzPush() || TextUtils.isEmpty(alias)) {
            return;
        }
        PushSdk.getLogger().i("MzPush", "set alias:" + alias);
        // Subscribing an alias needs an existing push id, so it is skipped until registration has
        // produced one.
        String pushId = PushManager.getPushId(context);
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        Pair<String, String> pair = PushSdk.getPushHandler().getAppInfo(getMzPush());
        if (pair == null) {
            return;
        }
        PushManager.subScribeAlias(context, pair.first, pair.second, pushId, alias);
    }

    @Override
    public void unregisterPush(Context context, int channel) {
        // Unregistering proceeds only in the main process; calls from other processes return
        // without action.
        if (context == null || channel != getMzPush() || !MessageProcessUtils.isMainProcess()) {
            return;
        }
        PushSdk.getLogger().i("MzPush", "unregisterMzPush");
        Pair<String, String> pair = PushSdk.getPushHandler().getAppInfo(getMzPush());
        if (pair == null) {
            return;
        }
        PushManager.unRegister(context, pair.first, pair.second);
    }

    @Override
    public boolean isPushAvailable(Context context, int channel) {
        return true;
    }

    @Override
    public boolean requestNotificationPermission(int channel) {
        return false;
    }

    @Override
    public void trackPush(Context context, int channel, Object message) {
    }

    public boolean requestRemoveVoipNotification(Context context, int pushServiceType) {
        return false;
    }

    @Override
    public boolean checkThirdPushConfig(String tag, Context context) throws Exception {
        boolean configValid;
        Pair<String, String> pair = PushSdk.getPushHandler().getAppInfo(getMzPush());
        if (pair == null || TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
            PushSdk.getLogger().e(tag, "MZPush error, mz config error，lacks key configuration");
            configValid = false;
        } else {
            configValid = true;
        }
        // The non-short-circuit & runs every check even after one fails, so each problem gets
        // logged. For example, a missing configuration pair still leads to the permission, service
        // and receiver checks, and the result is false.
        boolean permissionsValid = configValid & ManifestChecker.checkPermissions(context, tag, "MZPush", Arrays.asList("com.meizu.flyme.push.permission.RECEIVE", context.getPackageName() + ".push.permission.MESSAGE", "com.meizu.c2dm.permission.RECEIVE", context.getPackageName() + ".permission.C2D_MESSAGE"));
        boolean servicesValid = ManifestChecker.checkServices(context, tag, "MZPushPush Error", Arrays.asList(ComponentModel.create("com.meizu.cloud.pushsdk.NotificationService").setPackageName(context.getPackageName()).build()));
        // The result is true only if the configuration, the permissions, the service and both
        // receivers all pass.
        return permissionsValid & ManifestChecker.checkReceivers(context, tag, "MZPushPush Error", Arrays.asList(ComponentModel.create("com.meizu.cloud.pushsdk.SystemReceiver").setPackageName(context.getPackageName()).addIntentFilter(new IntentFilterModel(Arrays.asList("com.meizu.cloud.pushservice.action.PUSH_SERVICE_START"), Arrays.asList("android.intent.category.DEFAULT"))).build(), ComponentModel.create("com.meizu.message.MzMessageReceiver").setPackageName(context.getPackageName()).addIntentFilter(new IntentFilterModel(Arrays.asList("com.meizu.flyme.push.intent.MESSAGE", "com.meizu.flyme.push.intent.REGISTER.FEEDBACK", "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK", "com.meizu.c2dm.intent.REGISTRATION", "com.meizu.c2dm.intent.RECEIVE"), Arrays.asList(context.getPackageName()))).build())) & servicesValid;
    }
}
