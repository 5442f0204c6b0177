package com.tt.xs.miniapp.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A dialog that shows a message with one button that closes it.
 */
public class MessageDialog extends AlertDialog {
    public MessageDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
