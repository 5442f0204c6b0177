/*
 * Connects a device-vendor push manager to the SDK's PushChannel contract. isPushAvailable checks
 * the channel id, the device brand and the manager's support. registerPush reads the app id from
 * manifest meta-data, registers, then either forwards the token or reports an error to the
 * monitor. unregisterPush instead uses the app id and token held by the push handler.
 * checkThirdPushConfig checks the app id and the required service and receiver declarations. The
 * channel id is cached in a static field, and the app id is read once per adapter through a
 * LazyValue.
 */
package com.nortaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.push.PushSdk;
import com.bytedance.push.third.PushChannel;
import com.bytedance.push.third.PushChannelHelper;
import com.bytedance.push.utils.ManifestChecker;
import com.bytedance.push.utils.manifest.ComponentModel;
import com.bytedance.push.utils.manifest.IntentFilterModel;
import com.mitara.push.PushIntentService;
import com.mitara.push.PushReceiver;
import com.mitara.pushcommon.PushResultCallback;
import com.mitara.pushcommon.SmartisanPushManager;
import com.mitara.pushcommon.result.TokenPushResult;
import com.ss.android.message.PushAppContext;

import java.util.Collections;

public final class SmtPushAdapter implements PushChannel {
    public static final String TAG = "SmartisanPush";
    /**
     * -1 means not yet resolved, and getSmtPush fills it on first use; there is no locking, so
     * concurrent first calls may each query the channel helper.
     */
    private static int SMT_PUSH = -1;

    /**
     * The Context arrives as the first get parameter; a null result is not cached, so every later
     * get retries the meta-data read until it succeeds.
     */
    private LazyValue<String> mAppId = new LazyValue<String>() {

        @Override
        protected String create(Object... appContext) {
            return readAppIdFromMetaData(appContext);
        }

        protected String readAppIdFromMetaData(Object... appContext) {
            // Any failure, such as an empty params array, a non-Context argument or null metaData,
            // is caught and yields null, which registerPush reports as error 106.
            try {
                Context context = (Context) appContext[0];
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).applicationInfo;
                return	applicationInfo.metaData.getString("com.smartisan.push.appid");
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    public static int getSmtPush() {
        // The id comes from looking up this class's name in the channel helper; only the -1
        // sentinel triggers a lookup.
        if (SMT_PUSH == -1) {
            SMT_PUSH = PushChannelHelper.getInstance(PushAppContext.appContext)
                    .getChannelId(SmtPushAdapter.class.getName());
        }
        return SMT_PUSH;
    }

    @Override
    public void setAlias(Context context, String smAlsParam, int notifyType) {

    }

    @Override
    public void trackPush(Context context, int channel, Object message) {

    }

    public boolean requestRemoveVoipNotification(Context context, int pushServiceType) {
        return false;
    }

    @Override
    public boolean requestNotificationPermission(int pushServiceType) {
        return false;
    }

    @Override
    public boolean isPushAvailable(Context context, int pushServiceType) {
        // The conditions short-circuit left to right, so the manager's support check runs only for
        // this channel on a device whose brand matches case-insensitively.
        return pushServiceType == getSmtPush() && "SMARTISAN".equalsIgnoreCase(Build.BRAND)
                && SmartisanPushManager.getInstance().isSupportPush(context);
    }

    @Override
    public void registerPush(final Context context, final int pushServiceType) {
        PushSdk.INSTANCE.getLog().d(TAG, "registerPush");
        // Both guard failures report code 101; the reason names the null context first, because a
        // null context makes the channel comparison irrelevant.
        if (context == null || pushServiceType != getSmtPush()) {
            String pushReason = context == null ? "context is null" : "channel registration error";
            PushSdk.getMonitor().onRegisterError(pushServiceType,
                    101, "0", pushReason);
            return;
        }
        // A null or empty app id (missing or unreadable meta-data) reports code 106 and skips
        // registration.
        final String appId = getAppId(context);
        if (TextUtils.isEmpty(appId)) {
            PushSdk.getMonitor().onRegisterError(pushServiceType, 106,
                    "0", "configuration error");
            return;
        }

        // Failures in the callback are reported under this channel's id with code 102; the code
        // string is "0" when there is no result, otherwise the result's own code.
        SmartisanPushManager.getInstance().register(context, appId, new PushResultCallback() {
            @Override
            public void onResult(TokenPushResult result) {
                String resultToken;
                if (result == null) {
                    PushSdk.getLogger().e(TAG, "register failed : instance is empty");
                    PushSdk.getMonitor().onRegisterError(getSmtPush(), 102,
                            "0", "instance is empty");
                } else if (TextUtils.isEmpty(result.getToken())) {
                    PushSdk.getLogger().e(TAG,
                            "register failed :" + result.getCode() +
                                    ",  " + result.getReason());
                    PushSdk.getMonitor().onRegisterError(getSmtPush(),
                            102,
                            String.valueOf(result.getCode()), result.getReason());
                }else if (!TextUtils.isEmpty(resultToken = result.getToken())) {
                    PushSdk.getLogger().d(TAG, "register success,token = " + resultToken);
                    PushSdk.getPushHandler().sendToken(context, getSmtPush(), resultToken);
                } else if (PushSdk.getPushHandler().isMainProcess(context)) {
                    PushSdk.getMonitor().onRegisterError(getSmtPush(),
                            102,
                            "0", "token is empty");
                }
            }
        });
    }

    @Override
    public void unregisterPush(Context context, int pushServiceType) {
        PushSdk.INSTANCE.getLog().d(TAG, "unregisterPush");
        // With no stored app info or an empty app id, it returns silently without calling the
        // manager; the callback only logs, and an empty token in the result counts as failure.
        Pair<String, String> appIdPair = PushSdk.getPushHandler().getAppInfo(pushServiceType);
        if (appIdPair == null || TextUtils.isEmpty(appIdPair.first)) {
            return;
        }
        String token = PushSdk.getPushHandler().getToken(context, pushServiceType);
        SmartisanPushManager.getInstance().unregister(context, appIdPair.first, token, new PushResultCallback() {
            @Override
            public void onResult(TokenPushResult result) {
                if (result == null) {
                    PushSdk.getLogger().e(TAG, "unregister failed : instance is empty");
                } else if (TextUtils.isEmpty(result.getToken())) {
                    PushSdk.getLogger().e(TAG,
                            "unregister failed :" + result.getCode() +
                                    ",  " + result.getReason());
                } else {
                    PushSdk.getLogger().d(TAG, "unregister success :" + result.getToken());
                }
            }
        });
    }

    private String getAppId(Context context) {
        return mAppId.get(context);
    }

    @Override
    public boolean checkThirdPushConfig(String tag, Context context) throws Exception {
        String smtAppId = getAppId(context);
        String packageName = context.getPackageName();
        Pair<String, String> appIdPair = new Pair<>(smtAppId, packageName);
        boolean isOestEss = true;
        if (TextUtils.isEmpty(appIdPair.first)) {
            PushSdk.getLogger().e(tag, "SmartisanPush" + "appid错误：" + appIdPair);
            isOestEss = false;
        }

        // The service check runs before the package-name check, so its problems are logged even
        // when the app id has already failed.
        boolean ess = ManifestChecker.checkServices(context, tag,
                "SmartisanPush", Collections.singletonList(
                        ComponentModel.create(PushIntentService.class.getName())
                                .setPackageName(context.getPackageName())
                                .setPermission("android.permission.BIND_JOB_SERVICE").build()));

        if (TextUtils.isEmpty(appIdPair.second)) {
            PushSdk.getLogger().e(tag, "SmartisanPush" + "opCode错误 ：" + appIdPair);
            return false;
        } else {
            boolean pass = ManifestChecker.checkReceivers(context, tag, "SmartisanPush",
                    Collections.singletonList(
                            ComponentModel.create(PushReceiver.class.getName())
                                    .setPackageName(context.getPackageName())
                                    .setPermission("com.smartisan.permission.READ_PUSH")
                                    .addIntentFilter(new IntentFilterModel(
                                            Collections.singletonList("com.smartisan.push.MESSAGE_RECEIVE"),
                                            null, appIdPair.second + "/*")).build()));
            // The &= keeps an earlier app id failure: an empty app id with both checks passing
            // gives false & true, which is false.
            isOestEss &= pass && ess;
            return isOestEss;
        }
    }
}
