package com.dallaren.quality

/**
 * Fallback ErrorCode: StatFacade.sendError reports ERR_UNKNOWN (-99) when no error is given.
 */
internal enum class DefaultErrNo(
    private val code: Int,
    private val tips: String,
) : ErrorCode {
    ERR_UNKNOWN(-99, "未知错误"),
    ;
    override val errNo: Int
        get() = code
    override val errTips: String
        get() = tips
}
