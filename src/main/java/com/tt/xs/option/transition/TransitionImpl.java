package com.tt.xs.option.transition;

import android.app.Activity;
import android.content.Context;

import com.tt.xs.miniapp.authdialog.DefaultTransition;
import com.tt.xs.option.LazyValue;

/**
 * Forwards to the Transition2 in cachedValue. Without a delegate, launchPage does nothing and
 * canOpen returns false.
 */
public final class TransitionImpl extends LazyValue implements Transition2 {
    @Override
    public Object createValue() {
        return createTransitionDelegate();
    }

    protected Transition2 createTransitionDelegate() {
        return new DefaultTransition();
    }

    @Override
    public void launchPage(Context context, String str, String str2, boolean z) {
        if (ensureValue()) {
            ((Transition2) this.cachedValue).launchPage(context, str, str2, z);
        }
    }

    /**
     * The third int reaches only the delegate. The first two are also given to
     * overridePendingTransition.
     */
    @Override
    public void applyTransition(Activity activity, int i, int i2, int i3) {
        if (ensureValue()) {
            ((Transition2) this.cachedValue).applyTransition(activity, i, i2, i3);
        }
        // The enter/exit animations are applied whether or not a delegate exists.
        activity.overridePendingTransition(i, i2);
    }

    @Override
    public boolean canOpen(Context context, String str) {
        if (ensureValue()) {
            return ((Transition2) this.cachedValue).canOpen(context, str);
        }
        return false;
    }
}
