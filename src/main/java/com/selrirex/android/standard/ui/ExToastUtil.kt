/*
 * Shows at most one toast dialog per activity, keyed by the activity's toString. Overloads without
 * an activity use the top activity and do nothing when there is none. Each overload ends in the
 * five-argument showToast, which runs on the main thread and either updates the existing dialog or
 * creates one. Every show or update restarts a dismiss timer of 2000 for that key.
 * removeActivityToast drops the dialog and its timer.
 */
package com.selrirex.android.standard.ui

import android.app.Activity
import com.selrirex.android.standard.ui.dialog.ToastDialog
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.executor.TaskRunner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object ExToastUtil : IExToastUtil {
    private const val TAG = "ExToastUtil"
    private val toastMap: MutableMap<String, ToastDialog> = HashMap()
    private val disposableMap = HashMap<String, Disposable>()

    @JvmStatic
    fun getInst() = this

    /**
     * Resolves to the (activity, type, res) overload, with type 0.
     */
    override fun showToast(res: Int) {
        AppLifecycleMonitor.getTopActivity()?.let { activity ->
            showToast(activity, 0, res)
        }

    }

    override fun showToast(msg: String) {
        AppLifecycleMonitor.getTopActivity()?.let { activity ->
            showToast(activity, 0, msg)
        }
    }

    override fun showToast(type: Int, res: Int, drawable: Int) {
        AppLifecycleMonitor.getTopActivity()?.let { activity ->
            showToast(activity, type, res, drawable)
        }
    }

    override fun showToast(type: Int, msg: String, drawable: Int) {
        AppLifecycleMonitor.getTopActivity()?.let { activity ->
            showToast(activity, type, msg, drawable)
        }
    }

    override fun showToast(activity: Activity, res: Int) {
        // -1 is passed as the drawable when the caller gives none.
        showToast(activity, 0, activity.getString(res), -1)
    }

    override fun showToast(activity: Activity, msg: String) {
        showToast(activity, 0, msg, -1)
    }

    override fun showToast(activity: Activity, type: Int, res: Int) {
        showToast(activity, type, activity.getString(res), -1)
    }

    override fun showToast(activity: Activity, type: Int, res: Int, drawable: Int) {
        showToast(activity, type, activity.getString(res), drawable)
    }

    /**
     * Sends priority 1; while this dialog stays in the map, a later call with a lower priority is
     * dropped.
     */
    override fun showToastHighPriority(msg: String, type: Int) {
        AppLifecycleMonitor.getTopActivity()?.let { activity ->
            showToast(activity, type, msg, priority = 1)
        }
    }

    override fun showToast(
        activity: Activity,
        type: Int,
        msg: String,
        drawable: Int,
        priority: Int
    ) {
        AndroidSchedulers.mainThread().scheduleDirect {
            // 只显示一个toast
            val toast = toastMap[getActivityKey(activity)]
            if (toast != null) {
                // A new call replaces the content only when its priority is equal or higher. For
                // example, an existing priority of 1 and a new priority of 0 means the new message
                // is dropped.
                if (toast.priority <= priority) {
                    toast.setContent(type, msg, drawable, priority)
                    delayDismiss(activity, toast)
                    // A timed-out dialog stays in toastMap after dismissal, so it is reused and
                    // shown again here.
                    if (!toast.isShowing()) {
                        toast.show()
                    }
                }
            } else {
                doShowNewToast(
                    activity,
                    ToastDialog.create(activity, type, msg, drawable, priority)
                )
            }
        }
    }

    private fun delayDismiss(activity: Activity, toast: ToastDialog) {
        // Disposing the earlier timer means an update stays on for the full delay from now, not
        // from the first show.
        disposableMap.remove(getActivityKey(activity))?.dispose()
        disposableMap[getActivityKey(activity)] =
            TaskRunner.runDelayed(2000) {
                // The timer only dismisses the dialog and leaves its map entry in place.
                dismissAction(toast)
            }
    }

    internal fun doShowNewToast(activity: Activity, toast: ToastDialog) {
        // Any dialog already stored for this key is replaced without being dismissed.
        toastMap[getActivityKey(activity)] = toast
        toast.show()
        delayDismiss(activity, toast)
    }


    override fun removeActivityToast(activity: Activity) {
        // The dialog is dismissed and its pending timer is cancelled.
        val remove = toastMap.remove(getActivityKey(activity))
        if (null != remove) {
            disposableMap.remove(getActivityKey(activity))?.dispose()
            dismissAction(remove)
        }
    }

    /**
     * With the default Object.toString, two live activity instances get different keys.
     */
    internal fun getActivityKey(activity: Activity) = activity.toString()


    private fun dismissAction(toast: ToastDialog) {
        TaskRunner.runGuardedAction {
            toast.dismiss()
        }
    }

}
