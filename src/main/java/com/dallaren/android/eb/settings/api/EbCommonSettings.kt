/*
 * Declares common settings, namely upload domains, video resolution and allowed web domains,
 * served as an IService.
 */
package com.dallaren.android.eb.settings.api

import com.bytedance.news.common.service.manager.IService

/**
 * @Description EbCommonSettings
 */
interface EbCommonSettings : IService {
    val imageXBoeUploadDomain: String
    val imageXUploadDomain: String
    val videoResolution: String
    val webJsbAllowDomain: List<String>
}
