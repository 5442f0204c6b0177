/*
 * Service contract returning extend fragment info of any type, or null.
 */
package com.dallaren.android.eb.extension.api

import com.bytedance.news.common.service.manager.IService

interface IEbExtendApi : IService {
    fun provideExtendFragmentInfo(): Any?
}
