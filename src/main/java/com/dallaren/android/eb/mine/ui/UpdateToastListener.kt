/*
 * Shows the toast string pv when the update manager reports STATUS_UPDATING and ignores every
 * other status. AboutActivity passes this listener to the update dialog and releases it in
 * onDestroy.
 */
package com.dallaren.android.eb.mine.ui

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.update.api.UpdateStatus
import com.dallaren.android.update.api.UpdateStatusListener

class UpdateToastListener(private val activity: AboutActivity): UpdateStatusListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onStatusChanged(status: UpdateStatus) {
        if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 6896).isSupported) {
            return
        }

        // Any other UpdateStatus value, including any added later, falls into the else branch and
        // shows nothing.
        when (status) {
            UpdateStatus.STATUS_UPDATING -> {
                activity.showToast(R.string.pv)
            }
            else -> {
                // do nothing
            }
        }
    }

}
