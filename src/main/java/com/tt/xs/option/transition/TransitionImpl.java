/*
 * Lazy proxy for Transition2 backed by the DefaultTransition from createTransitionDelegate.
 * launchPage and canOpen forward only when ensureValue succeeds, and canOpen falls back to false.
 * applyTransition is the exception: after the optional delegate call it always runs
 * overridePendingTransition itself.
 */
package com.tt.xs.option.transition;

import android.app.Activity;
import android.content.Context;

import com.tt.xs.miniapp.authdialog.DefaultTransition;
import com.tt.xs.option.LazyValue;

public final class TransitionImpl extends LazyValue implements Transition2 {
    @Override
    public Object createValue() {
        return createTransitionDelegate();
    }

    protected Transition2 createTransitionDelegate() {
        return new DefaultTransition();
    }

    @Override
    public void launchPage(Context context, String openUrl, String launchSource, boolean existPage) {
        if (ensureValue()) {
            ((Transition2) this.cachedValue).launchPage(context, openUrl, launchSource, existPage);
        }
    }

    @Override
    public void applyTransition(Activity activity, int enterAnim, int exitAnim, int duration) {
        // The delegate runs first and is the only one to receive duration. activity must be
        // non-null even without a delegate, because it is used directly afterwards.
        if (ensureValue()) {
            ((Transition2) this.cachedValue).applyTransition(activity, enterAnim, exitAnim, duration);
        }
        // The enter/exit animations are applied whether or not a delegate exists.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public boolean canOpen(Context context, String url) {
        if (ensureValue()) {
            return ((Transition2) this.cachedValue).canOpen(context, url);
        }
        return false;
    }
}
