/*
 * Service contract exposing package and tab id and name, each typed Any?.
 */
package com.selrirex.android.biz

import com.bytedance.news.common.service.manager.IService

interface PkgInfoApi : IService {

    fun getPkgId(): Any?

    fun getPkgName(): Any?

    fun getTabId(): Any?

    fun getTabName(): Any?
}
