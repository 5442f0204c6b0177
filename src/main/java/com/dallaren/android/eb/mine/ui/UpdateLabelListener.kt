/*
 * Shows the update status on the check-update row. Only STATUS_AVAILABLE shows the red point and
 * the label saying a new version is available; any other status hides the point and says the app
 * is on the latest version.
 */
package com.dallaren.android.eb.mine.ui

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.update.api.UpdateStatus
import com.dallaren.android.update.api.UpdateStatusListener

class UpdateLabelListener(private val activity: AboutActivity) : UpdateStatusListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onStatusChanged(status: UpdateStatus) {
        if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 6891).isSupported) {
            return
        }
        // Both properties are set from the same comparison, so the red point and the label always
        // agree.
        activity.findViewById<ListInfoItemLayout>(R.id.p1)
            .redPointVisible = status == UpdateStatus.STATUS_AVAILABLE
        activity.findViewById<ListInfoItemLayout>(R.id.p1)
            .label = if (status == UpdateStatus.STATUS_AVAILABLE) "有版本可更新" else "当前为最新版本"
    }
}
