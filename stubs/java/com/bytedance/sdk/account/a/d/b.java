/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the answer to a one-key sign-in: the session. */
package com.bytedance.sdk.account.a.d;

import com.bytedance.sdk.account.session.UserSession;

public class b extends com.bytedance.sdk.account.a.a.b {
    public UserSession session;
}
