/*
 * Implements the update API on top of an update service fetched from ServiceManager. checkUpdate
 * stores the caller's listener in a map keyed by hash code and replaces the single service
 * callback. It then asks the service to check. That callback maps service status codes to
 * UpdateStatus values, feeds download progress to the current dialog, and dismisses the dialog
 * when a download succeeds. The common dialog is shown at once and leaves the check to its confirm
 * callback. The home dialog is shown only after a successful check. updateDialogFragment is shared
 * state: whichever dialog was assigned last receives progress.
 */
package com.dallaren.android.update.impl

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.subwindow.business.FragmentDialogSubWindow
import com.dallaren.android.update.api.IUpdateStrategy
import com.dallaren.android.update.api.UpdateDialogMode
import com.dallaren.android.update.api.UpdateManagerApi
import com.dallaren.android.update.api.UpdateStatus
import com.dallaren.android.update.api.UpdateStatusListener
import com.dallaren.android.update.impl.dialog.AbsUpdateDialogFragment
import com.dallaren.android.update.impl.dialog.UpdateCommDialogFragment
import com.dallaren.android.update.impl.dialog.UpdateHomeDialogFragment
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateService
import com.ss.android.update.h

class UpdateManagerService : UpdateManagerApi {
    /**
     * Entries are keyed by hashCode, so registering the same listener again overwrites its entry.
     * releaseListener must pass an object with the same hash to remove it.
     */
    private var updateListenerMap = HashMap<Int, UpdateStatusListener>()
    /**
     * Only one service callback is held at a time. Each checkUpdate removes the previous one from
     * the service before creating a new one.
     */
    private var appUpdateChangedListener: h? = null
    /**
     * Progress and download-success handlers act on whatever fragment is stored here, and the
     * visibility check uses it to avoid showing a second dialog.
     */
    private var updateDialogFragment: AbsUpdateDialogFragment? = null
    /**
     * Internal so CommonUpdateCallback can start the download directly.
     */
    internal var updateService: UpdateService? = null

    override fun checkAndShowUpdateDialog(
        manager: FragmentManager,
        mode: UpdateDialogMode,
        listener: UpdateStatusListener?,
    ) {
        // A visible dialog makes the call return silently; the listener hears nothing.
        if (updateDialogFragment?.isVisible == true) {
            return
        }
        // COMMON shows its dialog without checking first, because the check runs on confirm. Every
        // other mode checks first and reaches showHomeUpdateDialog only when the status is 1.
        // NOTHING gets only listener statuses, since showHomeUpdateDialog ignores it.
        if (mode == UpdateDialogMode.COMMON) {
            showCommonUpdateDialog(manager, listener)
        } else {
            checkUpdate(listener) { success ->
                if (success) {
                    showHomeUpdateDialog(listener, manager, mode)
                }
            }
        }
    }

    override fun checkUpdateStatus(listener: UpdateStatusListener?) {
        checkUpdate(listener)
    }

    override fun releaseListener(listener: UpdateStatusListener) {
        updateListenerMap.remove(listener.hashCode())
    }

    /**
     * The callback is detached but the field keeps it, so the next checkUpdate removes it again
     * harmlessly before replacing it.
     */
    override fun exitUpdate() {
        appUpdateChangedListener?.also {
            updateService?.removeUpdateStatusListener(it)
        }
        updateService?.exitUpdate()
    }

    internal fun checkUpdate(
        listener: UpdateStatusListener?,
        callback: ((success: Boolean) -> Unit)? = null,
    ) {
        // The service is fetched lazily on the first check and reused afterwards.
        if (updateService == null) {
            updateService = ServiceManager.getService(UpdateService::class.java)
            LogDelegator.d("melbelor", "Attention!updateService==null!")
        }
        updateService?.let {
            // While a download is running, the caller gets STATUS_UPDATING. The listener is not
            // registered and the callback is not invoked.
            if (it.isUpdating) {
                listener?.onStatusChanged(UpdateStatus.STATUS_UPDATING)
                return
            }
        }
        // Registration happens before the service callback exists, so status lookups below can
        // find this listener.
        listener?.let { updateListenerMap[listener.hashCode()] = it }
        appUpdateChangedListener?.also {
            updateService?.removeUpdateStatusListener(it)
        }
        appUpdateChangedListener = object : h {
            override fun c(downloaded: Int, total: Int, isPre: Boolean) {
                // Fraction of bytes done, for example 512 of 2048 gives 0.25.
                val progress = downloaded.toFloat() / total
                updateDialogFragment?.updateProgress(progress)
            }

            override fun mf(status: Int) {
                LogDelegator.d("melbelor", "Home onUpdateStatusChanged,status:$status")
                // -2: no update, 1: update available, anything else: failure
                when (status) {
                    -2 -> {
                        callback?.invoke(false)
                        // The lookup uses the listener's hash, or key 0 for a null listener. A
                        // listener released before the result arrives receives no status, but the
                        // boolean callback still runs.
                        updateListenerMap[listener?.hashCode() ?: 0]?.onStatusChanged(
                            UpdateStatus.STATUS_NONE
                        )
                    }

                    1 -> {
                        callback?.invoke(true)
                        updateListenerMap[listener?.hashCode() ?: 0]?.onStatusChanged(
                            UpdateStatus.STATUS_AVAILABLE
                        )
                    }

                    else -> {
                        callback?.invoke(false)
                        updateListenerMap[listener?.hashCode() ?: 0]?.onStatusChanged(
                            UpdateStatus.STATUS_FAILURE
                        )
                    }
                }
            }

            override fun a(downloadSize: Int, etag: String?, isPre: Boolean) {
                LogDelegator.d(
                    "melbelor",
                    "saveDownloadInfo,size:$downloadSize,etag:$etag,pre:$isPre"
                )
            }

            override fun g(success: Boolean, isPre: Boolean) {
                LogDelegator.d("melbelor", "downloadResult,isSuccess:$success,pre:$isPre")
                // Only a successful download touches the dialog. The work is posted to the main
                // looper because the dialog is updated and dismissed from there.
                if (success) {
                    //下载成功回调也放到了主线程
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            updateDialogFragment?.updateProgress(1f)
                            // Any Throwable from dismiss is logged rather than escaping the posted
                            // task.
                            try {
                                updateDialogFragment?.dismiss()
                            } catch (t: Throwable) {
                                LogDelegator.e("UpdateManagerService", "updateDialogFragment?.dismiss e:$t")
                            }
                        }
                    )
                }
            }

            override fun fG(isPre: Boolean) {
                LogDelegator.d("melbelor", "onPrepare,pre:$isPre")
            }
        }
        // With no service obtained, no check starts, so neither the listener nor the callback is
        // ever answered.
        updateService?.let {
            LogDelegator.d("melbelor", "Home checkUpdate start")
            it.checkUpdate(-2, appUpdateChangedListener)
        }
    }

    private fun showHomeUpdateDialog(
        listener: UpdateStatusListener? = null,
        manager: FragmentManager? = null,
        mode: UpdateDialogMode
    ) {
        // Only HOME and MINE lead to a dialog; any other mode is ignored here.
        when (mode) {
            UpdateDialogMode.HOME,
            UpdateDialogMode.MINE -> {
                if (manager != null) {
                    showAppUpdateDialog(
                        manager,
                        updateService?.isForceUpdate ?: false,
                        mode,
                        listener
                    )
                }
            }

            else -> {}
        }
    }

    private fun showCommonUpdateDialog(
        manager: FragmentManager,
        listener: UpdateStatusListener?,
    ) {
        // The new fragment is stored before being shown, so progress from the service reaches it.
        // Its confirm callback gets this service to run the check and download.
        updateDialogFragment = UpdateCommDialogFragment().also {
            it.confirmCallback = CommonUpdateCallback(it, this, listener, manager)
            it.dismissListener = DialogInterface.OnDismissListener {
                listener?.onStatusChanged(UpdateStatus.STATUS_DIALOG_CLOSE)
            }
            it.safeShow(manager, "UpdateCommDialogFragment")
        }
    }

    private fun showAppUpdateDialog(
        manager: FragmentManager, isForceUpdate: Boolean, mode: UpdateDialogMode, listener: UpdateStatusListener?
    ) {
        // Only HOME is throttled by IUpdateStrategy, and forced updates pass that check. MINE
        // always shows the dialog.
        if (mode == UpdateDialogMode.HOME
            && !ServiceManager.getService(IUpdateStrategy::class.java).shouldUpdateNow(isForceUpdate)
        ) {
            listener?.onStatusChanged(UpdateStatus.STATUS_AVAILABLE_NO_DIALOG)
            return
        }
        // The lambda builds and shows the dialog, and its last expression hands the fragment to
        // FragmentDialogSubWindow.
        FragmentDialogSubWindow {
            updateDialogFragment = UpdateHomeDialogFragment()
            (updateDialogFragment as? UpdateHomeDialogFragment)?.apply {
                this.updateId = ""
                this.classId = ""
                this.forceUpdate = updateService?.isForceUpdate ?: false
                this.title = UpdateHelper.getInstance().title
                this.versionName = UpdateHelper.getInstance().lastVersion
                // Falls back to "unknown" when there is no service or no changelog text.
                this.changelog = updateService?.whatsNew ?: "unknown"
            }
            updateDialogFragment?.confirmCallback = object : AbsUpdateDialogFragment.Callback2 {
                override fun onConfirm() {
                    // Unlike the common dialog, confirming here starts the download without
                    // running another check.
                    updateService?.startDownload()
                }
            }
            updateDialogFragment?.dismissListener = DialogInterface.OnDismissListener {
                listener?.onStatusChanged(UpdateStatus.STATUS_DIALOG_CLOSE)
            }
            updateDialogFragment?.safeShow(manager, "UpdateDialogFragment")
            updateDialogFragment!!
        }.unregister()
    }
}
