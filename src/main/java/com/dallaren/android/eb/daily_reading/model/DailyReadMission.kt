package com.dallaren.android.eb.daily_reading.model

import com.dallaren.android.eb.logic.proto.Pb_Service
import java.io.Serializable

/**
 * 每日阅读会话
 *
 * @param missionPicBook 任务书等级信息
 * @param mission          任务信息
 */
class DailyReadMission(
    var missionPicBook: Pb_Service.MissionPicBook?,
    var mission: Pb_Service.Mission,
    ) : Serializable
