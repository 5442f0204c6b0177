/*
 * Declares the configuration queries a registered IService must answer, all with nullable results;
 * TccConfigAdiDelegate forwards calls to it.
 */
package com.dallaren.android.eb.config.api

import com.bytedance.news.common.service.manager.IService
import com.dallaren.android.eb.logic.proto.Pb_Service

interface TccConfigApi : IService {
    fun getConfig(): Pb_Service.AppGlobalConfig?
    fun getSalePageConfig(): List<Pb_Service.SalePageSimple>?
    fun getSalePageIcon(): String?
    fun getSaleUrlByLocation(location: Int): String?
    fun getUserInfoConfig(): Pb_Service.UserInfoConfig?
}
