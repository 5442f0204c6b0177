/*
 * Shows a full-screen reward dialog that the user cannot cancel, built for a given day count. It
 * plays RewardShowView's animation and a sound, scales the card in while fading in the close
 * button, raises the window dim from 0 to 0.7, and paints a blurred, tinted snapshot of a
 * caller-supplied view behind it. The day is kept in the fragment arguments, but backgroundView
 * and cancelClickCallback live only in fields set by the secondary constructor. The close button
 * and the back key both dismiss the dialog, which releases the audio player, and then run
 * cancelClickCallback.
 */
package com.dallaren.android.eb.jsbridge.base

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.fragment.app.FragmentManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.runSafely
import com.selrirex.android.common.ui.sound.RewardsCardAudioPlayer
import com.selrirex.android.common.ui.util.ImageBlurUtil
import com.selrirex.android.common.ui.widget.RewardShowView
import com.selrirex.android.standard.ui.dialog.SafeDialogFragment
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.throttleClick

/**
 * The empty primary constructor lets the fragment manager recreate the dialog; after recreation
 * backgroundView is null and the callback is the no-op default.
 */
class TaskAnimatorDialog() : SafeDialogFragment() {
    private var backgroundView: View? = null
    private var cancelClickCallback: () -> Unit = {}

    constructor(day: Int, backgroundView: View, cancelClickCallback: () -> Unit) : this() {
        arguments = Bundle().apply { putInt("day", day) }
        this.backgroundView = backgroundView
        this.cancelClickCallback = cancelClickCallback
    }

    /**
     * Read on every access; requireArguments throws if no arguments were set, so the day must come
     * from the secondary constructor's bundle.
     */
    private val day get() = requireArguments().getInt("day")
    private val audioPlayer = RewardsCardAudioPlayer()

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5363).isSupported) {
            return;
        }
        super.onStart();
        // A transparent background and zero dim at start leave the animator in createContentView
        // to raise the dim, and MATCH_PARENT makes the dialog cover the screen. Assigning the
        // attributes back to the window is what applies them.
        val window = dialog?.window;
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        val wlp = window?.attributes;
        wlp?.dimAmount = 0f;
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp?.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp?.let {
            window?.attributes = it;
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            5360
        );
        if (!conv.isSupported) {
            val view = inflater.inflate(
                R.layout.jj,
                container,
                false
            );
            val closeView = view.findViewById<View>(
                R.id.nj
            )
            // Dismisses first, then notifies the caller; the back-key handler in configureDialog
            // keeps the same order.
            closeView.throttleClick {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 5354).isSupported) {
                    return@throttleClick
                }
                dismiss()
                cancelClickCallback.invoke()
            }
            val rewardShowView = view.findViewById<RewardShowView>(
                R.id.u8
            )
            rewardShowView.setResourceNumber(day)
            rewardShowView.playAnimation()
            // The sound plays only while attached to an activity; otherwise the animation runs
            // silently.
            activity?.let {
                audioPlayer.play(it, day)
            }

            // Both animations in the group start together. The card scales from 0 to 1 over 400 ms
            // on a curve that overshoots, since its control y of 1.3 exceeds 1, while the close
            // button fades in over 200 ms.
            createSequence {
                group {
                    animate {
                        targets = listOf(rewardShowView)
                        interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f)
                        scale(0f, 1f)
                        duration = 400L
                    }
                    animate {
                        targets = listOf(closeView)
                        interpolator = LinearInterpolator()
                        alpha(0f, 1f)
                        duration = 200L
                    }
                }
            }.start()

            // Fade the window dim in up to 0.7
            val animator = ValueAnimator.ofFloat(0f, 0.7f)
            animator.duration = 200L
            animator.interpolator = LinearInterpolator()
            // Each frame rewrites the window attributes with the current dim, for example 0.35 at
            // the halfway point of the 200 ms run.
            animator.addUpdateListener { animation ->
                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 5353).isSupported) {
                    return@addUpdateListener
                }
                val window = dialog?.window
                val wlp = window?.attributes
                wlp?.dimAmount = animation.animatedValue as Float
                wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp?.height = WindowManager.LayoutParams.MATCH_PARENT
                wlp?.let {
                    window?.attributes = it
                }
            }
            animator.start()

            // Blurred, tinted snapshot of the background view as the dialog backdrop; a card that
            // the system recreates has no laid-out view to take one from
            backgroundView?.let { backgroundView ->
                val backgroundBitmap = ImageBlurUtil.captureView(backgroundView)
                val blurredBitmap = ImageBlurUtil.blur(backgroundView.context, backgroundBitmap)
                // A new bitmap of the blur's size receives the blur and then the g3 colour painted
                // over it.
                val resultBitmap = Bitmap.createBitmap(
                    blurredBitmap.width,
                    blurredBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(resultBitmap)
                canvas.drawBitmap(blurredBitmap, 0f, 0f, Paint())
                canvas.drawColor(AppConfigDelegate.application.resources.getColor(R.color.g3))
                val bitmapDrawable = BitmapDrawable(activity!!.resources, resultBitmap)
                view.background = bitmapDrawable
            }

            return view
        } else {
            return conv.result as View;
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5367).isSupported) {
            return;
        }
        runSafely {
            super.dismiss()
            // The voice player is released on every dismissal, whichever of the two close paths
            // triggered it.
            audioPlayer.voiceTipsPlayer.release()
        }
    }

    override fun configureDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5368).isSupported) {
            return;
        }
        // Outside taps and default cancelling are off, so the only exits are the close button and
        // the key listener below, and both run cancelClickCallback.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                val conv = PatchProxy.proxy(
                    arrayOf<Any?>(dialog, keyCode, event),
                    this,
                    changeQuickRedirect,
                    false,
                    5359
                );
                if (!conv.isSupported) {
                    // Back is consumed by returning true; other keys return false and keep their
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        cancelClickCallback.invoke();
                        return true;
                    }

                    return false;
                } else {
                    return conv.result as Boolean;
                }
            }
        })
    }

    /**
     * Returns true once the add transaction is committed and false if any step throws.
     */
    fun show(fragmentManager: FragmentManager): Boolean {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(fragmentManager),
            this,
            changeQuickRedirect,
            false,
            5365
        );
        if (!conv.isSupported) {
            try {
                // If this dialog already carries a tag from an earlier show, the fragment under
                // that tag is removed first so a second copy is not stacked.
                val dialog = fragmentManager.findFragmentByTag(this.tag);
                if (dialog != null) {
                    val transaction = fragmentManager.beginTransaction();
                    transaction.remove(dialog);
                    transaction.commitAllowingStateLoss();
                }

                val transaction = fragmentManager.beginTransaction();
                // Adds the dialog as an ordinary fragment over the activity content, tagged with
                // the class's simple name. commitAllowingStateLoss lets this commit even after
                // state has been saved.
                transaction.add(android.R.id.content, this, TaskAnimatorDialog::class.java.getSimpleName());
                transaction.commitAllowingStateLoss();
                return true;
            } catch (e: Exception) {
                e.printStackTrace();
                return false;
            }
        } else {
            return conv.result as Boolean;
        }
    }

    companion object {
        /**
         * Passed as the redirect argument to every PatchProxy.proxy call in the class, including
         * those inside the listeners.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
}
