/*
 * Callback that receives each UpdateStatus change from a check or dialog.
 */
package com.dallaren.android.update.api

interface UpdateStatusListener {
    fun onStatusChanged(status: UpdateStatus)
}
