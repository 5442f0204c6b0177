package com.dallaren.android.update.api

import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.IService

/**
 * a new version update api management
 */
interface UpdateManagerApi : IService {

    /**
     * check and show [UpdateHomeDialogFragment] or [UpdateCommDialogFragment]
     * @param manager which manager to show the dialog fragment from.
     * @param mode control what dialog style to show.
     * @param listener listener as a callback for update status change.
     */
    fun checkAndShowUpdateDialog(manager: FragmentManager, mode: UpdateDialogMode, listener: UpdateStatusListener?)

    /**
     * start an update status check.
     * @param listener listener as a callback for update status change.
     */
    fun checkUpdateStatus(listener: UpdateStatusListener?)

    /**
     * release the callback listener.
     */
    fun releaseListener(listener: UpdateStatusListener)

    /**
     * exit from update status.
     */
    fun exitUpdate()
}
