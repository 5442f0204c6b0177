/*
 * Share sheet with a close button and two share buttons, each of which ends by dismissing the
 * dialog. While the dialog is started, it observes the host lifecycle when the context is a
 * LifecycleOwner, so the host's destruction dismisses it; onStop removes the observer again.
 */
package com.selrirex.android.standard.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import de.hdodenhof.circleimageview.CircleImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.BaseDialog

class ShareDialog(activity: Context, private val shareListener:((type : String) -> Unit)?,private val closeCallback: () -> Unit): BaseDialog(activity, R.style.g2), LifecycleObserver {
    private var context3 = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogContentHelper.attachLayout(context,this, R.layout.fq)
        findViewById<ImageView>(R.id.pj).throttleClick {
            // The close callback runs before dismiss, while the share buttons dismiss first and
            // then report their type.
            closeCallback.invoke()
            dismiss()
        }

        findViewById<CircleImageView>(R.id.g0).throttleClick {
            dismiss()
            // The listener is optional; when it is null, the button only dismisses.
            shareListener?.invoke("wx")
        }

        findViewById<CircleImageView>(R.id.g1).throttleClick {
            dismiss()
            shareListener?.invoke("wxTimeline")
        }

        (context3 as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Re-adds the observer on each start, because onStop removes the registration made in
     * onCreate.
     */
    override fun onStart() {
        super.onStart()
        (context3 as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        (context3 as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    /**
     * Observer registration happens while the dialog is shown, only when the context is a
     * LifecycleOwner. The dialog is then dismissed when its host is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss()
    }

    companion object
}
