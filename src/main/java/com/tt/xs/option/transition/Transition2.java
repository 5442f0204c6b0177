package com.tt.xs.option.transition;

import android.app.Activity;
import android.content.Context;

/**
 * Page launching, open checks and activity transition animations.
 */
public interface Transition2 {
    void applyTransition(Activity activity, int i, int i2, int i3);

    boolean canOpen(Context context, String str);

    void launchPage(Context context, String str, String str2, boolean z);
}
