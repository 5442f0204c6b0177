/*
 * Defines the game-side error codes as ErrorCode2 values, each constant pairing a negative number
 * with its tip text. Resource, data and file errors sit in the -38xx range, and JS package and
 * exit-while-loading errors in -37xx. UNKNOWN (-3999) is the fallback QualityJsonParser uses for
 * missing fields.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.dallaren.quality.ErrorCode2

internal enum class GameQualityErrNo(
    private val code: Int,
    private val tips: String
) : ErrorCode2 {
    UNKNOWN(-3999, "未知错误"),

    /**
     * 游戏包体内资源加载失败
     */
    ERR_GAME_RESOURCE_FAIL(-3899, "加载游戏包体内资源失败"),

    /**
     * 游戏包体外资源加载失败
     */
    ERR_REMOTE_RESOURCE_FAIL(-3898, "加载游戏包体外资源失败"),

    /**
     * 获取quizData失败
     */
    ERR_QUIZDATA_INVALID(-3897, "获取quizData失败"),

    /**
     * 文件下载失败
     */
    ERR_FILE_DOWNLOAD_FAIL(-3896, "文件下载失败"),

    /**
     * 文件解压失败
     */
    ERR_FILE_EXTRACT_FAIL(-3895, "文件解压失败"),


    /**
     * 游戏JS包下载失败
     */
    ERR_SDK_DOWNLOAD_FAIL(-3701, "游戏JS包下载失败"),

    /**
     * 游戏JS包加载失败
     */
    ERR_SDK_LOAD_FAIL(-3702, "游戏JS包加载失败"),

    /**
     * 用户退出-游戏加载未成功
     */
    ERR_USER_EXIT_WHEN_LOADING(-3703, "用户退出-游戏加载未成功"),

    ;

    override fun getErrNo(): Int = code
    override fun getErrTips(): String = tips

}
