/* Stand-in for the share SDK's view helpers. */
package com.bytedance.ug.sdk.share.impl.ui.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class UIUtils {
    public static float dip2Px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
