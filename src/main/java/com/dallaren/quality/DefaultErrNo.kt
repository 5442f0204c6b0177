package com.dallaren.quality

/**
 * Fallback ErrorCode2: StatFacade.sendError reports ERR_UNKNOWN (-99) when no error is given.
 */
internal enum class DefaultErrNo(
    private val code: Int,
    private val tips: String,
) : ErrorCode2 {
    ERR_UNKNOWN(-99, "未知错误"),
    ;
    override fun getErrNo(): Int = code
    override fun getErrTips(): String = tips
}
