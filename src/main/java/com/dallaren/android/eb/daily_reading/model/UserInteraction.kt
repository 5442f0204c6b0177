package com.dallaren.android.eb.daily_reading.model

import com.dallaren.android.eb.logic.proto.Pb_Service
import java.io.Serializable

/**
 * @description 绘本打点相关数据
 */
data class UserInteraction(
    val interactionId: Int = 0,
    val data: Pb_Service.UserInteraction? = null
) : Serializable
