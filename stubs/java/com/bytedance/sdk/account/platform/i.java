/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the callback of a one-key sign-in: b
 * with the passport's answer, a with the error. */
package com.bytedance.sdk.account.platform;

import android.content.Context;

public abstract class i {
    protected final Context context;

    public i(Context context) {
        this.context = context;
    }

    public abstract void b(com.bytedance.sdk.account.a.d.b response);

    public abstract void a(com.bytedance.sdk.account.platform.callback.b error);
}
