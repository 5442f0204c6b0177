/*
 * Wraps a context and a message in a Runnable that shows a platform Toast with LENGTH_LONG. It
 * must run on a thread with a Looper, usually the main thread, because Toast requires one.
 */
package com.tt.xs.miniapp.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 使用系统toast
 */
public final class SystemToastTask implements Runnable {
    final Context context;
    final CharSequence message;

    public SystemToastTask(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
