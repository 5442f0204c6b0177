/* Stand-in for the account SDK's UI helper (a sign-in service, not rebuilt here): shows a short toast. */
package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.widget.Toast;

public final class f {
    private f() {
    }

    public static void T(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
