/*
 * Builds a full-window Material bottom sheet that wraps a caller's view in a themed frame with an
 * optional title and cancel button. show() registers with the page lifecycle and runs an enter
 * animator on the sheet view. dismiss() runs an exit animator. When it ends, superDismiss closes
 * the dialog, removes the lifecycle observer and calls the dismiss listener, and then any queued
 * next sheet is shown. onStart posts StyleRunnable so that dim and peek height are set after
 * layout, when the content container has a measured height.
 */
package com.dallaren.android.ui.actionsheet

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dallaren.android.eb.R
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.anim.AnimatorAdapter
import com.dallaren.android.ui.actionsheet.animation.ActionSheetAnimator
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.widget.dialog.DialogDismissListener

open class ActionSheet (
    private val pageContext: Context,
    val contentView: View,
    private val options: ActionSheetOptions,
    private val dismissListener: DialogDismissListener? = null
) : BottomSheetDialog(pageContext), LifecycleObserver {
    /**
     * The Material sheet container, looked up in onCreate; while it is null, dismiss() runs no
     * animation and calls only the dismiss listener.
     */
    private var bottomView: FrameLayout? = null
    private var maskView: View? = null
    /**
     * Queued by closeAndOpenNext; it is shown and cleared when the exit animation ends.
     */
    private var nextPage: ActionSheet? = null
    private var enableKeyboardMonitor: Boolean = false
    /**
     * Picks the exit duration: 200 ms when on, 400 ms when off.
     */
    private var fastExit: Boolean = false

    /**
     * Stored by setStateListener and cleared in superDismiss.
     */
    private var stateListener: StateListener? = null
    /**
     * Non-null while the enter animation runs, so a second show() does not start another one; it
     * is reset in onAnimationEnd.
     */
    var enterAnimator: ActionSheetAnimator? = null
    var exitAnimator: ActionSheetAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setWindowAnimations(-1)

        super.onCreate(savedInstanceState);
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window?.decorView?.setPadding(0, 0, 0, 0)

        val params = window?.attributes;
        // The window fills the screen. For an Activity in portrait the height becomes the real
        // window height; in any other orientation the width becomes the real window width.
        // Non-Activity contexts keep MATCH_PARENT for both.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT;
        params?.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (pageContext is Activity) {
            if (pageContext.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                params?.height = ViewUtils.getWindowRealHeight()
            } else {
                params?.width = ViewUtils.getWindowRealWidth()
            }
        }

        // The attributes are assigned back so that the changed size takes effect.
        window?.attributes = params;

        setContentView(R.layout.az)
        findViewById<TextView>(R.id.az).text = options.title
        findViewById<TextView>(R.id.az).apply {
            // The title view is hidden when options.title is null.
            showIf { options.title != null }
        }
        findViewById<TextView>(R.id.az).setTextColor(Color.parseColor(options.theme.titleTextColor))
        // The cancel button goes through the animated dismiss(), not superDismiss().
        findViewById<TextView>(R.id.aw).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.aw).apply {
            showIf { options.showCancelButton }
        }
        findViewById<TextView>(R.id.aw).setBackgroundColor(Color.parseColor(options.theme.cancelBgColor))
        findViewById<TextView>(R.id.aw).setTextColor(Color.parseColor(options.theme.cancelTextColor))

        // These are BottomSheetDialog's own view ids, so they can be found only after
        // setContentView.
        bottomView = window?.findViewById(R.id.design_bottom_sheet)
        bottomView?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        maskView = window?.findViewById(R.id.touch_outside)

        if (options.showTitleDivider) {
            findViewById<TextView>(R.id.az).apply {
                background = context.resources.getDrawable(R.drawable.bi)
            }
        } else {
            findViewById<TextView>(R.id.az).apply {
                background = null
            }
        }

        // The caller's view is added into the themed container, whose background comes from the
        // theme's drawable.
        findViewById<FrameLayout>(R.id.ax).addView(contentView)
        findViewById<LinearLayout>(R.id.ay).apply { background = context.resources.getDrawable(options.theme.contentBackground) }
    }

    override fun onStart() {
        super.onStart()
        window?.setWindowAnimations(-1)
        // Posted so that setDialogStyle runs after layout, when the container has a height to use
        // as peek height.
        findViewById<FrameLayout>(R.id.ax)?.post(StyleRunnable(this))
    }

    private fun resetBottomViewLocation() {
        // Puts the sheet back at its laid-out position, for example if the page pauses during an
        // animation.
        bottomView?.translationY = 0f
    }

    /**
     * Closes without an animation. The dialog close is handed to uiThread and any exception from
     * it is logged. The observer removal, the clearing of the listener and onDismiss run directly
     * in this call.
     */
    fun superDismiss() {
        uiThread {
            try {
                super.dismiss()
            } catch (e: Exception) {
                LogDelegator.e(TAG, e, "dismiss Exception")
            }
        }

        unregisterLifecycleSupport()
        stateListener = null
        dismissListener?.onDismiss()
    }

    fun turnOnFastExit(on: Boolean) {
        fastExit = on
    }

    fun turnOnKeyboardMonitor(on: Boolean) {
        enableKeyboardMonitor = on
    }

    override fun show() {
        // super.show() comes first so the window and the sheet view exist before the observer is
        // added and the animation starts.
        super.show()
        registerLifecycleSupport()

        bottomView?.let {
            if (enterAnimator != null) {
                return
            }
            enterAnimator = ActionSheetAnimator(1f, 0f)
            enterAnimator?.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        enterAnimator = null
                    }

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animateView(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pagePause() {
        resetBottomViewLocation()
    }

    private fun registerLifecycleSupport() {
        // Only a LifecycleOwner context gets pause handling; other contexts register nothing.
        when(pageContext) {
            is LifecycleOwner -> {
                (pageContext as LifecycleOwner).lifecycle.addObserver(this)
            }

        }
    }

    private fun unregisterLifecycleSupport() {
        when(pageContext) {
            is LifecycleOwner -> {
                (pageContext as LifecycleOwner).lifecycle.removeObserver(this)
            }

        }
    }

    override fun dismiss() {
        // Calling this on a sheet that is not showing does nothing, and a call made while the exit
        // animation runs is ignored.
        if (!isShowing) {
            return
        }

        bottomView?.let {
            if (exitAnimator != null) {
                return
            }
            exitAnimator = ActionSheetAnimator(0f, 1f)
            exitAnimator?.apply {
                duration = if (fastExit) 200L else 400L
                addListener(object : AnimatorAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The dim is removed as soon as the exit starts, so the backdrop does not
                        // stay while the sheet moves.
                        window?.setDimAmount(0f)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Close first, then show the queued sheet, so that the next page opens
                        // only after this one has finished its exit.
                        superDismiss()
                        nextPage?.show()
                        nextPage = null
                        exitAnimator = null
                    }
                })
                animateView(it)
            }
        }

        // With no sheet view there is no animation, and the listener is called directly.
        if (bottomView == null) dismissListener?.onDismiss()
    }

    /**
     * newPage opens only when this sheet's exit animation ends; if this sheet is not showing,
     * newPage just stays queued.
     */
    fun closeAndOpenNext(newPage: ActionSheet) {
        nextPage = newPage
        dismiss()
    }

    fun setStateListener(stateListener: StateListener?) {
        this.stateListener = stateListener
    }

    internal fun setDialogStyle() {
        val mActivity = ownerActivity
        // Styling is skipped when there is no owner activity or when it has been destroyed.
        if (mActivity != null && !mActivity.isDestroyed) {
            window?.setDimAmount(0.35f)

            bottomView?.let {
                val behavior = BottomSheetBehavior.from(it)
                // The peek height is the container's measured height, or 0 if the view is not
                // found; skipping the collapsed state means the sheet goes from expanded straight
                // to hidden.
                behavior.setPeekHeight(findViewById<View>(R.id.ay)?.height ?: 0)
                behavior.setSkipCollapsed(true)
            }
        }
    }

    /**
     * Defaults: no title, a cancel button, no divider and the WHITE theme.
     */
    class ActionSheetOptions(
        val title: String? = null,
        val showCancelButton: Boolean = true,
        val showTitleDivider: Boolean = false,
        val theme: ActionSheetTheme = ActionSheetTheme.WHITE
    )

    companion object {
        private const val TAG = "ActionSheet"
    }
}
