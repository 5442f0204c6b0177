/*
 * Sub-window that builds no view and tracks a DialogFragment returned by showBlock at attach time.
 * It removes itself from the LifecycleBridge2 manager once the fragment goes away. A
 * DelegateDialogFragment reports through its dismiss listener, any other DialogFragment through
 * its lifecycle reaching ON_DESTROY, and a null result is removed immediately. The fragment is
 * held only weakly.
 */
package com.dallaren.android.subwindow.business

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DelegateDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2
import java.lang.ref.WeakReference

class FragmentDialogSubWindow(
    private val showBlock: () -> androidx.fragment.app.DialogFragment?
) : com.dallaren.android.subwindow.business.ActivitySubWindowBuilder<Any>(1) {
    /**
     * Calls dismiss only while the weak reference still holds a DialogFragment.
     */
    override fun dismiss() {
        (this.windowRef.get() as? DialogFragment)?.dismiss()
    }

    override fun createView(activity: Activity): Any? = null

    override fun attachView(o: Any?) {
        // The argument o is ignored; showing is left to showBlock, and only its result is tracked
        // here.
        val showDialogFragment = showBlock()
        // 弹窗关闭时通知管理器
        (showDialogFragment as? DelegateDialogFragment)?.setOnDismissListener(object :
            DialogInterface.OnDismissListener {
            // Only a DelegateDialogFragment reports dismissal through this listener. Other types
            // and null are handled below.
            override fun onDismiss(di: DialogInterface) {
                LifecycleBridge2.getInstance().manager.remove(this@FragmentDialogSubWindow)
            }
        })
        // Without a dialog nothing would ever trigger removal later.
        if (showDialogFragment == null) {
            LifecycleBridge2.getInstance().manager.remove(this)
        } else if (showDialogFragment !is DelegateDialogFragment) {
            // Other DialogFragment types get no dismiss hook here, so destruction of the fragment
            // is the removal signal.
            showDialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    LifecycleBridge2.getInstance().manager.remove(this@FragmentDialogSubWindow)
                }
            })
        }
        // Set even for a null result, in which case dismiss later does nothing.
        this.windowRef = WeakReference(showDialogFragment)
    }
}
