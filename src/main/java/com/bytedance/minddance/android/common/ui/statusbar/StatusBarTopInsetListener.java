/*
 * Window-insets listener that stops a view from taking the top system-window inset, such as the
 * status bar. It then hands the rest to the view's default inset handling.
 */
package com.bytedance.minddance.android.common.ui.statusbar;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class StatusBarTopInsetListener implements OnApplyWindowInsetsListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can create it.
     */
    StatusBarTopInsetListener() {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat windowInsetsCompat = insets;
        // If the returned result reports isSupported, its result is returned as is and the inset
        // logic below never runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, windowInsetsCompat}, this, changeQuickRedirect, false, 381);
        if (proxy.isSupported) {
            return (WindowInsetsCompat) proxy.result;
        }
        // Drop the top inset, keeping the others as they are
        if (windowInsetsCompat.getSystemWindowInsetTop() != 0) {
            // Example: left 0, top 72, right 0, bottom 48 becomes 0, 0, 0, 48. When the top is
            // already 0 the original insets are passed on unchanged.
            windowInsetsCompat = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        // Lets the view's own inset handling apply what remains. A fitsSystemWindows view would
        // get bottom padding here but no top padding.
        return ViewCompat.onApplyWindowInsets(v, windowInsetsCompat);
    }
}
