/*
 * A service contract that checks whether an MP4 for a video ID exists in DCIM and copies a file
 * there, reporting through a listener.
 */
package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface ISaveMediaFile : IService {

    fun isMp4ExistInDCIM(context: Context, videoId: String): Boolean

    fun copyMp4ToDCIM(oldPath: String, fileName: String, listener: ISaveMediaListener)
}
