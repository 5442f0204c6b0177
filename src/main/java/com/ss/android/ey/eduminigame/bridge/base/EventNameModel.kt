package com.ss.android.ey.eduminigame.bridge.base

/**
 * @desc : 模块名以及方法名
 */
data class EventNameModel(val moduleName: String, val methodName: String)
