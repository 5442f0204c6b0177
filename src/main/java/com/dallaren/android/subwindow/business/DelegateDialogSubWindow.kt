/*
 * Sub-window that builds no view and instead shows a DelegateDialog returned by showBlock at
 * attach time. It removes itself from the LifecycleBridge2 manager when that dialog is dismissed,
 * or at once when showBlock returns null. The dialog is held only through a weak reference.
 */
package com.dallaren.android.subwindow.business

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2
import java.lang.ref.WeakReference

open class DelegateDialogSubWindow(
    private val showBlock: () -> com.dallaren.android.subwindow.business.DelegateDialog?
) : com.dallaren.android.subwindow.business.ActivitySubWindowBuilder<Any>(1) {
    /**
     * Does nothing once the reference no longer holds a Dialog.
     */
    override fun dismiss() {
        (this.windowRef.get() as? Dialog)?.dismiss()
    }

    override fun createView(activity: Activity): Any? = null

    override fun attachView(o: Any?) {
        showBlock()?.also {
            it.addOnDismissListener (object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    LifecycleBridge2.getInstance().manager.remove(this@DelegateDialogSubWindow)
                }
            })
            this.windowRef = WeakReference(it)
        } ?: LifecycleBridge2.getInstance().manager.remove(this@DelegateDialogSubWindow)
    }
}
