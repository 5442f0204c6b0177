/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the captcha helper the app supplies. */
package com.ss.android.account.a;

import android.content.Context;

public interface a {
    /** Sets the helper up; false when it cannot. */
    boolean dF(Context context);

    /** True to skip the set-up check. */
    boolean apm();

    /** Shows the captcha for a challenge and answers through the callback. */
    void a(int challengeCode, String decisionConf, a_2 callback);

    interface a_2 {
        void onSuccess();

        /** The captcha failed or was closed. */
        void IX();
    }
}
