/*
 * Maps each failure of the resource cache module to a fixed negative code and a Chinese tip,
 * exposed through ErrorCode2's two getters.
 */
package com.dallaren.android.eb.store.api

import com.dallaren.quality.ErrorCode2

/**
 * 缓存模块错误码
 */
enum class EbQualityErrNo(private val code: Int, private val tips: String) : ErrorCode2 {

    UNKNOWN(-4999, "未知错误"),
    GECKO_CHECK_PRELOAD_ERROR(-4131, "检查资源预加载时错误"),
    GECKO_GET_RESOURCE_PATH_ERROR(-4132, "获取资源路径时错误"),
    /**
     * The declaration order is not the numeric order, because -4139 sits between -4132 and -4133.
     */
    GECKO_CHECK_VERSION_ERROR(-4139, "资源检查版本失败"),
    GECKO_DOWNLOAD_ERROR(-4133, "资源下载错误"),
    GECKO_ACTIVATE_ERROR(-4135, "资源应用错误"),
    GECKO_PRELOAD_FAIL(-4136, "业务场景内需要的资源非最新资源"),
    GECKO_TIME_OUT_ERROR(-4137, "业务场景超时仍未完成预加载"),
    GECKO_SYNC_ERROR(-4138, "Gecko下载资源失败"),
    ;

    override fun getErrNo() = code

    override fun getErrTips() = tips

}
