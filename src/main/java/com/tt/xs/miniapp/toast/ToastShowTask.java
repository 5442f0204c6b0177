/*
 * Replaces any active toasts with a new ToastView built from a message, a duration and an icon
 * name. It first cancels and clears ToastManager.activeToasts under the list lock. It then
 * inflates the toast layout, fits the text and optional icon, passes the view to ToastView with
 * centered gravity and calls show().
 */
package com.tt.xs.miniapp.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapphost.util.UIUtils;

public final class ToastShowTask implements Runnable {
    final Context context;
    final CharSequence message;
    final long duration;
    final String icon;

    public ToastShowTask(Context context, CharSequence message, long duration, String icon) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        this.icon = icon;
    }

    @Override
    public void run() {
        // Clearing first makes the new toast replace earlier ones instead of stacking over them.
        synchronized (ToastManager.activeToasts) {
            for (ToastManager.ToastView toastView : ToastManager.activeToasts) {
                toastView.cancel();
            }
            ToastManager.activeToasts.clear();
        }
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        final CharSequence msg = message;
        long finalDuration = duration;
        String finalIcon = icon;

        ToastManager.ToastView toastView = new ToastManager.ToastView(activity);
        @SuppressLint("InflateParams") View contentView = View.inflate(activity, R.layout.kz, null);
        TextView textView = contentView.findViewById(R.id.ag4);
        // Text wraps to at most two lines ending in an ellipsis, and its width is held between 108
        // and 168 dp.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMinWidth((int) UIUtils.dpToPx(activity, 108));
        textView.setMaxWidth((int) UIUtils.dpToPx(activity, 168));
        textView.setText(msg);
        // "success" and "fail" show the image view with different drawables, and "loading" reveals
        // a separate view; each of these limits the text to one line. Any other icon, including an
        // empty string, shows text only.
        if (TextUtils.equals(finalIcon, "success")) {
            ImageView imageView = contentView.findViewById(R.id.aef);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.y8));
            textView.setMaxLines(1);
        } else if (TextUtils.equals(finalIcon, "loading")) {
            contentView.findViewById(R.id.aeq).setVisibility(View.VISIBLE);
            textView.setMaxLines(1);
        } else if (TextUtils.equals(finalIcon, "fail")) {
            ImageView imageView = contentView.findViewById(R.id.aef);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.y6));
            textView.setMaxLines(1);
        }
        toastView.setView(contentView);
        // Duration goes through setDuration, so 0 maps to 2000 ms and 1 maps to 3500 ms.
        toastView.setDuration(finalDuration);
        // Center gravity is nonzero, so the bottom-margin placement in ToastView never applies to
        // these toasts.
        toastView.setGravity(Gravity.CENTER);
        toastView.show();
    }
}
