/*
 * Loads a drawable resource for a context, returning null for resource id 0 or when the loader
 * used before API 21 throws. Each step first offers its arguments to PatchProxy.proxy and, when
 * the returned result reports isSupported, uses that result instead of running the local code.
 */
package com.bytedance.minddance.android.common.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.appcontext.AppConfigDelegate;

public final class DrawableLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 13);
        if (result.isSupported) {
            return (Drawable) result.result;
        } else if (resId == 0) {
            return null;
        } else {
            // A second proxy call may substitute the context; only when it is unsupported does the
            // null fallback below apply.
            result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12);
            if (result.isSupported) {
                context = (Context) result.result;
            } else if (context == null) {
                // No context given: fall back to the application
                context = AppConfigDelegate.INSTANCE.getApplication();
            }

            if (Build.VERSION.SDK_INT >= 21) {
                return ContextCompat.getDrawable(context, resId);
            } else {
                // Below API 21 the AppCompat manager loads the drawable; any Throwable is caught,
                // passed to Logger.throwException only when Logger.debug() is true, and null is
                // returned.
                try {
                    return AppCompatDrawableManager.get().getDrawable(context, resId);
                } catch (Throwable e) {
                    if (Logger.debug()) {
                        Logger.throwException(e);
                    }

                    return null;
                }
            }
        }
    }
}
