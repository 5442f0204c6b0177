/* Stand-in for the common utility library's UI helpers under their short name, with the members only that name's callers use. */
package com.bytedance.common.utility;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Toast;

public final class m extends UIUtils {
    private m() {
    }

    /** dp to px. */
    public static float e(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whether this is the main thread. */
    public static boolean lb() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Shows a short toast of the string resource. */
    public static void d(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
