/*
 * Shows custom toast views inside an activity's layout and tracks them in the shared activeToasts
 * list. A ToastView is set up with setView, setDuration and setGravity. show() then sends message
 * 1 to a main-looper handler, which attaches the view and schedules a 200 ms fade plus message 0;
 * message 0 detaches the view and drops it from the list. cancel() and cancelAll() stop pending
 * work early, and ToastShowTask and ToastHideTask also cancel and clear the same list.
 */
package com.tt.xs.miniapp.toast;

import android.app.Dialog;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ToastManager {
    /**
     * A synchronized list still needs an explicit synchronized block on the list while iterating,
     * as the loop in cancelAll has.
     */
    final static List<ToastView> activeToasts = Collections.synchronizedList(new ArrayList<ToastView>());

    public static void cancelAll() {
        // Runs the cancel loop through ThreadUtils.post with flag true. cancel() only flags a
        // toast and removes its view without taking it out of the list, so clear() follows the
        // loop.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                synchronized (activeToasts) {
                    for (ToastView toastView : activeToasts) {
                        toastView.cancel();
                    }
                    activeToasts.clear();
                }
            }
        }, true);
    }

    public static final class ToastView {
        /**
         * When set, findContainer returns this view group for every activity instead of the
         * activity's content view.
         */
        public static ViewGroup sharedContainer;
        AlphaAnimation fadeAnimation;
       Dialog dialog;
        WeakReference<Activity> mActivityRef;
        View contentView;
        /**
         * Set by cancel(); once true, a pending show message returns early and no timers are
         * started.
         */
        boolean cancelled;
        /**
         * True from the start of the display timers until message 0 detaches the view; the fade
         * runnable checks it before animating.
         */
        boolean isShow;
        /**
         * Bound to the main looper, so message 0 (hide), message 1 (show) and the posted runnables
         * run on the UI thread whichever thread calls show().
         */
        Handler mHandler = new Handler(Looper.getMainLooper()) {

            private final Runnable mHideRunnable = new Runnable() {
                public void run() {
                    // Sends the timed hide through message 0, so it runs the same detach branch in
                    // handleMessage.
                    mHandler.sendEmptyMessage(0);
                }
            };
            // Starts fadeAnimation, which takes alpha from 1 to 0 over 200 ms, but only while the
            // view is still shown.
            private final Runnable fadeInRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        contentView.startAnimation(fadeAnimation);
                    }
                }
            };

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {

                    // Message 0 detaches the view, removes this toast from activeToasts, clears
                    // isShow and dismisses any held dialog.
                    UIUtils.removeFromParent(contentView);
                    if (ToastView.this != null) {
                        activeToasts.remove(ToastView.this);
                    }
                    isShow = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                } else if (msg.what == 1) {
                    // A cancelled toast, an activity already collected (the reference is weak) or
                    // a missing view ends the show here.
                    if (cancelled) {
                        return;
                    }
                    Activity activity = mActivityRef.get();
                    if (activity == null) {
                        return;
                    }
                    View contentView = ToastView.this.contentView;
                    if (contentView == null) {
                        return;
                    }

                    // Detaching first keeps addView from throwing when the view still has a parent
                    // from an earlier show.
                    UIUtils.removeFromParent(contentView);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    // Gravity 0, the default when setGravity was never called, places the toast
                    // bottom-centered 80 dp above the edge; at density 2 that margin is 160 px.
                    if (mGravity == 0) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        lp.bottomMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                80, dm));
                    } else {
                        lp.gravity = mGravity;
                    }

                    ViewGroup container = findContainer(activity);
                    if (container != null) {
                        container.addView(contentView, lp);
                    }
                    // Timers start only once per toast: a second show() while it is shown
                    // reattaches the view but does not extend the display time.
                    if (!isShow && !cancelled) {
                        isShow = true;
                        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                        fadeAnimation.setDuration(200);
                        ToastView.this.contentView.setVisibility(View.VISIBLE);
                        AppBrandLogger.d("tma_ToastManager", "startAnimation ", getDuration() - 200, " ", getDuration());
                        // With setDuration(0) the duration is 2000 ms, so the fade starts at 1800
                        // ms and the hide at 2000 ms, just as the fade completes; a duration under
                        // 200 ms gives a negative fade delay, which Handler treats as 0.
                        mHandler.postDelayed(fadeInRunnable, getDuration() - 200);
                        mHandler.postDelayed(mHideRunnable, getDuration());
                    }
                }
            }
        };
        /**
         * Gravity for the layout params; 0 selects the bottom placement in the show branch.
         */
        int mGravity;
        private long mDuration;

        public ToastView(Activity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        /**
         * Requires setView first. The message is sent before the toast joins activeToasts, but it
         * is handled later on the main looper, so when show() is called on the main thread the add
         * happens first.
         */
        public void show() {
            if (contentView == null) {
                throw new RuntimeException("setView must have been called");
            }

            mHandler.sendEmptyMessage(1);
            activeToasts.add(this);
        }

        public void cancel() {
            // Removing every callback and message stops a pending show, the fade and the hide; the
            // toast stays in activeToasts, so callers remove it themselves.
            cancelled = true;
            mHandler.removeCallbacksAndMessages(null);
            UIUtils.removeFromParent(contentView);
        }

        public void setView(View view) {
            contentView = view;
        }

        public void setDuration(long duration) {
            // A duration of 0 becomes 2000 ms and 1 becomes 3500 ms; any other value, such as
            // 1500, is taken as milliseconds unchanged.
            if (duration == 0) {
                mDuration = 2000L;
            } else if (duration == 1) {
                mDuration = 3500L;
            } else {
                mDuration = duration;
            }
        }

        public void setGravity(int gravity) {
            mGravity = gravity;
        }

        public long getDuration() {
            return mDuration;
        }

        /**
         * sharedContainer wins when set; otherwise the view with id android.R.id.content is used,
         * and the show branch skips addView if this returns null.
         */
        public static ViewGroup findContainer(Activity activity) {
            if (sharedContainer != null) {
                return sharedContainer;
            }
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }

    }
}
