/*
 * Holds a module screen's MvRx state: integer load statuses for entering the module, its summary,
 * recommendations and sharing, alongside the data and error code those loads produce.
 */
package com.dallaren.android.eb.game.state

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * Every field has a default, so ModuleState() gives the initial state: statuses and
 * followSummaryTs at 0, userHasRead false, all nullable fields null.
 */
data class ModuleState(
    // 加载加入module
    val enterModuleStatus: Int = 0,

    // 加载结算页面数据
    val summaryStatus: Int = 0,

    // 加载推荐书籍
    val recommendStatus: Int = 0,

    // 学习id
    val studyId: String? = null,

    // followModule数据
    val followModuleSummary: Pb_Service.FollowModuleSummary? = null,
    // 最近一次获取到的结算页数据时间id
    val followSummaryTs: Long = 0L,

    // 分享
    val shareInfo: Pb_Service.ShareInfo? = null,
    val shareInfoLoadStatus: Int = 0,
    val shareErrorCode: Int? = null,

    // 结算页推荐
    val recommendBooks: List<Pb_Service.RecPicBook>? = null,
    val userHasRead: Boolean = false,

    // 闯关成功推荐
    val settleRecommendBooks: List<Pb_Service.RecPicBook>? = null,

    // 支付成功的订单
    val finishedOrderId: String? = null
    ): MvRxState
