/*
 * Shows an image dialog whose picture is loaded from operateUrl. It has a close icon and a
 * tappable area; each runs its own callback and then dismisses the dialog. While the dialog is
 * started, it registers itself as a lifecycle observer on the constructor context if that context
 * is a LifecycleOwner, so a host ON_DESTROY dismisses it, and onStop unregisters it. The
 * companion's TryShowAction wraps creation and show behind a check on the activity's state.
 */
package com.selrirex.android.standard.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.RoundImageView
import com.dallaren.android.ui.widget.dialog.BaseDialog

class CommonOperateDialog constructor(private val context: Context,
                                      private val operateUrl: String,
                                      private val jumpCallBack: () -> Unit,
                                      private val closeCallback: () -> Unit
) : BaseDialog(context, R.style.g2),
    LifecycleObserver {

    companion object {
        /**
         * When invoked as a function, it returns null without building anything if the activity is
         * finishing or destroyed, which avoids attaching a window to an activity that is going
         * away. Otherwise it returns the dialog it has already shown.
         */
        private class TryShowAction(
            private val activity: Activity,
            private val operateUrl: String,
            private val jumpCallBack: () -> Unit,
            private val closeCallback: () -> Unit
        ) : () -> CommonOperateDialog? {
            override fun invoke(): CommonOperateDialog? {
                val isFinishing = activity.isFinishing
                val isDestroyed = activity.isDestroyed
                LogDelegator.i(
                    "CommonOperateDialog",
                    "DialogRequest.tryShow 68: $isFinishing , $isDestroyed"
                )
                if (isFinishing || isDestroyed) return null
                val dialog = CommonOperateDialog(
                    activity,
                    operateUrl,
                    jumpCallBack,
                    closeCallback
                )
                dialog.show()
                return dialog
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout goes through the dialog's own getContext(), while the lifecycle checks below
        // use the context the caller passed to the constructor.
        DialogContentHelper.attachLayout(getContext(), this, R.layout.g2)
        findViewById<RoundImageView>(R.id.pf).loadImgFromNetV2(operateUrl)
        findViewById<ImageView>(R.id.pj).throttleClick {
            closeCallback()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.f2).throttleClick {
            jumpCallBack()
            dismiss()
        }
        if (context is LifecycleOwner) {
            (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
    }

    override fun onStart() {
        super.onStart()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    /**
     * This only fires while the dialog is registered, that is between onStart and onStop, so a
     * host destroyed while the dialog is stopped does not reach here.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss()
    }

}
