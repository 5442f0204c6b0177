/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the security policy the app supplies. */
package com.ss.android.account.c;

import android.content.Context;

public interface a {
    boolean dF(Context context);
}
