/*
 * Builds confirm dialogs that the user can only close with one of the two buttons, so each answer
 * reaches the callback exactly once.
 */
package com.tt.xs.miniapp.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Confirm dialogs: a title, a message and two buttons, each answered once.
 */
public final class DialogFactory {
    /** Hears the user's answer. */
    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }

    private DialogFactory() {
    }

    public static Dialog createConfirm(Activity activity, final ConfirmCallback callback, String title, String message,
                                       String cancelText, String confirmText) {
        // Because the dialog is not cancelable, back and outside touches do not close it.
        // AlertDialog dismisses itself after either button, and each lambda ignores which button
        // was pressed.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, (dialog, which) -> callback.cancel())
                .setPositiveButton(confirmText, (dialog, which) -> callback.onConfirm())
                .create();
    }
}
