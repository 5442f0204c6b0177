/*
 * Callbacks for share panel construction and for clicks on a channel.
 */
package com.dallaren.android.eb.share.api

import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel

interface SharePanelListener {
    fun onSharePanelBuild(panel: ISharePanel)
    fun onSharePanelItemClick(channel: String)
}
