/*
 * Service contract for handling a deep link from an activity or intent.
 */
package com.selrirex.android.biz

import android.app.Activity
import android.content.Intent
import com.bytedance.news.common.service.manager.IService

interface IDeepLinkManager : IService {
    fun dealDeepLink(activity:Activity)

    fun resolveDeepLink(intent:Intent)
}
