/*
 * Wraps a downloader task id so that a callable action can cancel it later.
 */
package com.dallaren.android.eb.media.dataloader

import com.dallaren.android.appcontext.AppConfigDelegate
import com.ss.android.socialbase.downloader.downloader.Downloader

class DownloadTask2 {

    internal var taskId = 0

    /**
     * Reads taskId when invoked, so a reassignment made after construction is honoured.
     */
    internal class CancelAction(private val task: DownloadTask2) : () -> Unit {
        override fun invoke() {
            Downloader.getInstance(AppConfigDelegate.context).cancel(task.taskId)
        }
    }

    companion object {


    }

}
