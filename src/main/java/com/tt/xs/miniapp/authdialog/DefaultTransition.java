/*
 * Opens pages by URL with an ACTION_VIEW intent and applies activity transitions through
 * overridePendingTransition. canOpen checks the same kind of intent that launchPage starts.
 */
package com.tt.xs.miniapp.authdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tt.xs.option.transition.Transition2;

/**
 * Page launches by URL through the system, and plain activity transitions.
 */
public final class DefaultTransition implements Transition2 {
    @Override
    public void applyTransition(Activity activity, int enterAnim, int exitAnim, int duration) {
        // Only the two animations are used; duration has no effect.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public boolean canOpen(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void launchPage(Context context, String openUrl, String launchSource, boolean existPage) {
        // launchSource and existPage do not change the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
