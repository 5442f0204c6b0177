/* Stand-in for the account SDK (a sign-in service, not rebuilt here): holds the app's security policy. */
package com.ss.android.account;

import com.ss.android.account.c.a;

public final class e {
    private static final e INSTANCE = new e();
    private a policy;

    public static e aye() {
        return INSTANCE;
    }

    public void a(a policy) {
        this.policy = policy;
    }

    /** Sets the policy up; false when it refuses. */
    public boolean init() {
        return policy != null && policy.dF(f.drx.getApplicationContext());
    }
}
