/*
 * Contract for page navigation: checking whether a URL can be opened, launching a page, and
 * applying enter and exit animations to an Activity.
 */
package com.tt.xs.option.transition;

import android.app.Activity;
import android.content.Context;

public interface Transition2 {
    void applyTransition(Activity activity, int enterAnim, int exitAnim, int duration);

    boolean canOpen(Context context, String url);

    void launchPage(Context context, String openUrl, String launchSource, boolean existPage);
}
