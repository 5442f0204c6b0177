/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the signed-in account. */
package com.bytedance.sdk.account.a;

import com.bytedance.sdk.account.session.UserSession;

public interface e {
    /** The session of the signed-in user (empty when none). */
    UserSession II();

    String getSessionKey();

    long getUserId();

    boolean isLogin();

    /** Adds a listener of account events. */
    void a(c_2 listener);
}
