/*
 * Shows a centered, title-less update dialog that finds its views in onCreate and then scales and
 * fades its root in. A ProgressPollThread asks updateHelper for progress every 1.5 seconds and
 * sends what code 1 with downloaded and total through mHandler, then code 2 once updating stops;
 * handleMsg turns these into updateProgress and startLoadingAnimation. Near completion the
 * progress bar and percent label give way to the confirm button. Subclasses must set updateHelper
 * before progress arrives, and mHandler exists only after onCreate.
 */
package com.ss.android.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.m;
import com.dallaren.android.eb.R;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

abstract class BaseUpdateDialog extends Dialog implements WeakHandler.IHandler, DialogControl {

    /**
     * Null until onCreate, so a ProgressPollThread must start after the dialog is created.
     */
    protected Handler mHandler;

    private View mRootView;

    protected View bottomView;
    protected ProgressBar progressBar;
    protected TextView hintText;
    protected LinearLayout buttonLayout;
    protected TextView percentText;
    protected TextView titleText;
    protected TextView confirmButton;
    protected TextView subtitleText;
    protected ImageView iconImage;
    /**
     * Only the two-argument constructor sets it.
     */
    protected boolean cancelable;

    protected Context mContext;
    protected UpdateHelper updateHelper;
    /**
     * Set once the loading animation's looping range has been narrowed, so that happens only once.
     */
    protected boolean progressAnimating;
    protected boolean updateStarted;
    protected LottieAnimationView lottieView;

    BaseUpdateDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
        this.mContext = context;
    }

    BaseUpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.k9);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.mt);
            // -2 is WRAP_CONTENT, so the window fits its layout.
            window.setLayout(-2, -2);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.ur);
        }
        setCanceledOnTouchOutside(false);
        // Built with this dialog as its IHandler; handleMsg acts on the codes sent through it.
        this.mHandler = new WeakHandler(this);
        mRootView = findViewById(R.id.abi);
        confirmButton = findViewById(R.id.abc);
        iconImage = findViewById(R.id.aba);
        subtitleText = findViewById(R.id.abk);
        hintText = findViewById(R.id.abl);
        buttonLayout = findViewById(R.id.abd);
        lottieView = findViewById(R.id.abh);
        percentText = findViewById(R.id.abe);
        progressBar = findViewById(R.id.abf);
        bottomView = findViewById(R.id.d1);
        titleText = findViewById(R.id.mf);
        // Runs after the lookups, since it animates mRootView and skips when lottieView is null.
        playShowAnimation();
    }

    /**
     * Plays upgrade.json on endless repeat; handleMsg runs it for code 2.
     */
    void startLoadingAnimation() {
        lottieView.setAnimation("upgrade.json");
        this.lottieView.playAnimation();
        this.lottieView.setRepeatCount(ValueAnimator.INFINITE);
        // After progressAnimating is set, later passes run from 0.33 to 1.0, skipping the first
        // third.
        this.lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After the first full pass, loop only over the last part of the animation
                if (!progressAnimating && animation != null && animation.getAnimatedFraction() == 1.0f) {
                    lottieView.setMinProgress(0.33f);
                    lottieView.setMaxProgress(1.0f);
                    lottieView.setRepeatCount(ValueAnimator.INFINITE);
                    progressAnimating = true;
                }
            }
        });
        // Replaces any earlier dismiss listener, so the endless animation stops with the dialog.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lottieView.cancelAnimation();
            }
        });
    }

    /**
     * Code 1 carries downloaded in arg1 and total in arg2; codes other than 1 and 2 are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                updateProgress(msg.arg1, msg.arg2);
                break;
            case 2:
                startLoadingAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Percent is downloaded over total times 100, truncated, or 5 when total is not positive but
     * downloaded is. For example 40 of 50 gives 80 and calls showInstallButton; 995 of 1000 gives
     * 99 and shows the confirm button with the vm string at once.
     */
    protected void updateProgress(int downloaded, int total) {
        m.setViewVisibility(progressBar, View.VISIBLE);
        m.setViewVisibility(percentText, View.VISIBLE);
        m.setViewVisibility(confirmButton, View.INVISIBLE);
        int percent = 0;
        if (downloaded > 0) {
            percent = 5;
        }
        if (total > 0) {
            percent = (int) ((((float) downloaded) / total) * 100);
            if (percent > 99) {
                percent = 100;
            }

        }
        progressBar.setProgress(percent);
        // From 80 to 98 the switch also needs a ready APK, checked in showInstallButton.
        if (percent >= 80 && updateHelper != null) {
            if (percent >= 99) {
                m.setViewVisibility(progressBar, View.GONE);
                m.setViewVisibility(percentText, View.GONE);
                m.setViewVisibility(confirmButton, View.VISIBLE);
                confirmButton.setText(R.string.vm);
            } else {
                showInstallButton();
            }
        }
        // A non-empty text from updateHelper overrides vm; updateHelper must be non-null even
        // below 80.
        String buttonText = updateHelper.getUpdateButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }
        String progressText = String.format(mContext.getResources().getString(R.string.vj), percent);
        percentText.setText(progressText);
    }

    /**
     * Skips when updateHelper gives its own button text; otherwise, with a ready APK, it swaps the
     * progress views for the confirm button unless that button is already visible with the vm
     * string.
     */
    public void showInstallButton() {
        if (!TextUtils.isEmpty(updateHelper.getUpdateButtonText())) {
            return;
        }
        if (confirmButton != null && mContext != null &&
                (!TextUtils.equals(confirmButton.getText(), mContext.getString(R.string.vm)) ||
                        !m.isViewVisible(confirmButton)) &&
                updateHelper.getUpdateReadyApk() != null) {
            m.setViewVisibility(progressBar, View.GONE);
            m.setViewVisibility(percentText, View.GONE);
            m.setViewVisibility(confirmButton, View.VISIBLE);
            confirmButton.setText(R.string.vm);
        }
    }

    @Override
    public void showDialog() {
        this.show();
    }

    @Override
    public boolean isDialogShowing() {
        return this.isShowing();
    }


    /**
     * Scale goes 0 to 1 over 450 ms with SpringInterpolator while alpha reaches 1 in the first 100
     * ms.
     */
    protected void playShowAnimation() {
        if (lottieView == null) {
            return;
        }
        SpringInterpolator interpolator = new SpringInterpolator(1.46f);
        ObjectAnimator animX = ObjectAnimator.ofFloat(mRootView, "scaleX", 0, 1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mRootView, "scaleY", 0, 1);
        animX.setInterpolator(interpolator);
        animY.setInterpolator(interpolator);
        animX.setDuration(450);
        animY.setDuration(450);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootView, "alpha", 0, 1);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY, alphaAnimator);
        set.start();
    }

    /**
     * Without lottieView it just dismisses if showing; otherwise it shrinks mRootView to half and
     * fades it out over 150 ms.
     */
    protected void playDismissAnimation() {
        if (lottieView == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        ObjectAnimator animX = ObjectAnimator.ofFloat(mRootView, "scaleX", 1, 0.5f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mRootView, "scaleY", 1, 0.5f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootView, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY, alphaAnimator);
        set.addListener(new Animator.AnimatorListener() {
            // Dismissal happens when the animation starts, not when it ends, so the other
            // callbacks stay empty.
            @Override
            public void onAnimationStart(Animator animation) {
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(150);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }


    /**
     * Polls the download progress while an update is running and posts it to the handler.
     */
    final class ProgressPollThread extends PthreadThread {
        DownloadProgress progress = new DownloadProgress();
        /**
         * Checked under this thread's lock together with sendMessage; setting it while holding
         * that lock ensures no later progress message and no code 2.
         */
        volatile boolean canceled = false;

        @Override
        public void run() {
            while (true) {
                try {
                    // Interruptions are swallowed, so the loop ends only when updating stops or
                    // canceled is seen.
                    Thread.sleep(1500);
                } catch (Exception e) {
                    // ignored
                }

                // Checked after the sleep, so the first poll comes 1.5 seconds after start.
                if (!updateHelper.isUpdating()) {
                    break;
                }

                updateHelper.getProgress(progress);

                Message msg = mHandler.obtainMessage(1);
                msg.arg1 = progress.downloaded;
                msg.arg2 = progress.total;
                synchronized (this) {
                    if (canceled) {
                        break;
                    }

                    mHandler.sendMessage(msg);
                }
            }

            // Reached when updating stops or on cancel; only the former starts the loading
            // animation.
            if (!canceled) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }
}
