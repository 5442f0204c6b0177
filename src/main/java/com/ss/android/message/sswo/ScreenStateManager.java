/*
 * Shows and hides SswoActivity as the screen turns off and on, gated by AliveOnlineSettings. One
 * shared instance, built from the application context, owns one SswoReceiver. registerReceiver
 * subscribes that receiver to screen-off, screen-on and user-present broadcasts, and SswoReceiver
 * routes them back to showSwoActivity or finishSwoActivity. registerReceiver and showSwoActivity
 * re-read the setting on each call, so once it is off the next call unregisters the receiver or
 * closes the activity instead. isScreenOff queries the power or display service directly.
 */
package com.ss.android.message.sswo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.bytedance.push.settings.AliveOnlineSettings;
import com.bytedance.push.settings.SettingsFactory;
import com.ss.android.message.PushAppContext;

public class ScreenStateManager {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile ScreenStateManager instance;
    private Context mContext;
    private SswoReceiver receiver;

    private ScreenStateManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity or
        // service.
        mContext = context.getApplicationContext();
        receiver = new SswoReceiver();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static ScreenStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenStateManager.class) {
                if (instance == null) {
                    instance = new ScreenStateManager(context);
                }
            }
        }
        return instance;
    }

    public void registerReceiver() {
        try {
            // When the setting is off, the receiver is removed instead of added, so disabling
            // stops further screen events.
            if (!isOnlineSettingEnabled()) {
                unregisterReceiver();
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Any exception, including one rethrown by ReceiverRegisterLancet, is caught and
            // printed below.
            ReceiverRegisterLancet.com_bytedance_sysoptimizer_ReceiverRegisterLancet_registerReceiver(mContext,
                    receiver, filter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the flag through PushAppContext.appContext rather than mContext.
     */
    private boolean isOnlineSettingEnabled() {
        return SettingsFactory.getSettings(PushAppContext.appContext,AliveOnlineSettings.class).isEnabled();
    }

    public void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed so this can be called unconditionally.
            mContext.unregisterReceiver(receiver);
        } catch (Throwable throwable) {
            // receiver was not registered
        }
    }

    public void showSwoActivity() {
        try {
            // A disabled setting closes any open activity rather than opening one.
            if (!isOnlineSettingEnabled()) {
                finishSwoActivity();
                return;
            }
            Context context = mContext;
            if (context != null) {
                try {
                    Intent intent = new Intent(context, SswoActivity.class);
                    // NEW_TASK is required because mContext is the application context, not an
                    // activity; without it startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void finishSwoActivity() {
        try {
            Context context = mContext;
            try {
                // activityRef is a static reference held by SswoActivity; the null and isFinishing
                // checks skip an activity that is gone or already closing.
                if (SswoActivity.activityRef != null) {
                    SswoActivity activity = SswoActivity.activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Throwable throwable) {

        }
    }

    public boolean isScreenOff() {
        try {
            // Below API 20 only PowerManager.isScreenOn is used; from API 20 on, the state of the
            // first display is checked.
            if (Build.VERSION.SDK_INT < 20) {
                PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                return !manager.isScreenOn();
            } else {
                DisplayManager manager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = manager.getDisplays();
                if (displays != null && displays.length > 0) {
                    // Only STATE_OFF counts; any other display state or an empty display list
                    // falls through to false.
                    if (Display.STATE_OFF == displays[0].getState()) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Errors also yield false, so the screen is treated as on.
        return false;
    }
}
