/*
 * Offers a Lollipop-or-newer SDK check and a View subclass that adds no behaviour. Its three
 * constructors only pass their arguments to View, so it can be built in code or inflated from XML.
 */
package com.bytedance.minddance.android.common.ui.statusbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ImmersedStatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SDK_INT 21 is Lollipop, so this returns true from that release on and false on any older
     * device.
     */
    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static class ImmerseStatusBarView extends View {
        public ImmerseStatusBarView(Context context) {
            super(context);
        }

        public ImmerseStatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ImmerseStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
