/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the sign-in service the SDK offers other
 * SDKs on the service bus: the signed-in user's secure id. */
package com.ss.android.account;

import com.ss.android.ug.bus.login.LoginService;

public final class b_2 implements LoginService {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 ayb() {
        return INSTANCE;
    }

    @Override
    public void registerListener(LoginListener listener) {
        // no saved sign-in history is kept here
    }

    @Override
    public String getSecUid() {
        return com.bytedance.sdk.account.c.e.cp(f.drx.getApplicationContext()).II().getSecUserId();
    }
}
