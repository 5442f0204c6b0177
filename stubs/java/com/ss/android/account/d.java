/* Stand-in for the account SDK (a sign-in service, not rebuilt here): holds the app's captcha helper. */
package com.ss.android.account;

import com.ss.android.account.a.a;

public final class d {
    private static final d INSTANCE = new d();
    private a truing;

    public static d ayc() {
        return INSTANCE;
    }

    public void a(a truing) {
        this.truing = truing;
    }

    /** The app's captcha helper, or null. */
    public a truing() {
        return truing;
    }

    /** Sets the helper up; false when it fails. */
    public boolean init() {
        return truing != null && truing.dF(f.drx.getApplicationContext());
    }
}
