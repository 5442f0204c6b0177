/*
 * Service-manager interface that shares a ShareData payload, optionally reporting results and
 * panel events.
 */
package com.dallaren.android.eb.share.api

import com.bytedance.news.common.service.manager.IService

interface IShareApi: IService {

    fun share(shareDataParam: ShareData,
              shareListener: ShareListener? = null,
              panelListener: SharePanelListener? = null
    )
}
