package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;

/**
 * The share SDK's dialogs: each belongs to the activity it is shown over.
 */
public class BaseShareDialog extends Dialog {
    protected final Activity activity;

    public BaseShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public BaseShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }
}
