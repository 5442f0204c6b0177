/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the data of an SMS-code sign-in: the session. */
package com.bytedance.sdk.account.e.a;

import com.bytedance.sdk.account.session.UserSession;

public class d {
    public UserSession session;
}
