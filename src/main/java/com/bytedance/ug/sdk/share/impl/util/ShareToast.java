package com.bytedance.ug.sdk.share.impl.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast of a string resource; the kind tells the SDK's reports apart and changes nothing shown.
 */
public final class ShareToast {
    public static void showToast(Context context, int kind, int textId) {
        if (context != null) {
            Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
        }
    }
}
