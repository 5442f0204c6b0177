/*
 * Each error case carries an errNo and errTips, matching the names of the Dimensions fields errNo
 * and errTips.
 */
package com.ss.android.ex.webview.quality

/**
 * 网页使用各种异常异常 客户端定义
 */
enum class WebQualityErrNo(val errNo:Int, val errTips:String) {
    NETWORK_NOT_AVAILABLE(5, "网络没有连接"),
    NETWORK_ERROR(6, "网络连接超时或错误"),
    USER_ACTIVE_INTERRUPT(2, "用户主动退出-h5加载未完成用户退出"),
    OTHER_ERR(4, "其他错误"),
    RENDER_PROCESS_ERR(-99, "渲染进程异常");
}
