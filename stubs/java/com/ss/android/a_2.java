/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the app's account settings (the passport's
 * host, the context, the captcha and security helpers). */
package com.ss.android;

import android.content.Context;

public abstract class a_2 {
    public abstract String host();

    public abstract Context getApplicationContext();

    public boolean isLocalTest() {
        return false;
    }

    /** The captcha helper. */
    public abstract com.ss.android.account.a.a apr();

    public boolean app() {
        return false;
    }

    /** The security policy. */
    public abstract com.ss.android.account.c.a aps();

    public boolean apq() {
        return false;
    }

    /** The monitor the SDK reports to. */
    public com.bytedance.sdk.account.platform.api.b axX() {
        return new com.ss.android.account.f$1();
    }
}
