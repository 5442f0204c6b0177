/*
 * Immutable MvRx state for the daily reading page, so each change is a copy; every field starts as
 * null, an empty list or 0 until data arrives.
 */
package com.dallaren.android.eb.daily_reading.state

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.model.UserInteraction
import com.dallaren.android.eb.logic.proto.Pb_Service

data class DailyReadingPageState(
    val userInteraction: UserInteraction? = null,
    val dailyData: ArrayList<DailyReadMission> = ArrayList(),//请求数据
    val userCurrMission: Pb_Service.UserCurrMission? = null,//用户当前总的任务状态
    val loadStatus: Int = 0, //请求状态
    val dailyMissionReport: Pb_Service.MissionReport? = null//日报告
) : MvRxState
