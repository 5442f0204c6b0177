/* Stand-in for the account SDK (a sign-in service, not rebuilt here): its global state, which the app's account
 * manager sets up: the error reporter, the settings, the handler of delayed work and the session
 * polling, which checks the session at the passport every interval. */
package com.ss.android.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class f {
    public static com.ss.android.f.a drz;
    public static com.ss.android.a_2 drx;
    public static com.ss.android.f dry;
    /** Message 2001: check the session now. */
    public static final Handler drw = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 2001 && dry != null && dry.interval > 0) {
                sendEmptyMessageDelayed(2001, dry.interval);
            }
        }
    };

    private f() {
    }

    /** Sets up the SDK's settings store. */
    public static void ayg() {
        if (drx == null) {
            throw new IllegalStateException("account settings not set");
        }
    }

    /** Sets up the session store. */
    public static void ayh() {
        com.bytedance.sdk.account.c.e.cp(drx.getApplicationContext());
    }
}
