/*
 * Groups the string and integer dimensions of a page load, each stored under its own index key
 * with a default value. Most integer items start at 0. isThrowException starts at -1 and
 * enableFalcon starts at 1.
 */
package com.ss.android.ex.webview.quality

internal class Dimensions(
    val url: StringItem = StringItem("url"),
    val subject: StringItem = StringItem("subject"),
    val isHitGecko: IntItem = IntItem("is_hit_gecko", 0),
    val isPagePreload: IntItem = IntItem("is_page_preload", 0),
    val isPagePreloadShown: IntItem = IntItem("is_page_preload_shown", 0),
    val isLoadingBackground: IntItem = IntItem("is_loading_background", 0),
    val isThrowException: IntItem = IntItem("is_throw_exception", -1),
    val errNo: IntItem = IntItem("err_no", 0),
    val errTips: StringItem = StringItem("err_tips",),
    val enableFalcon: IntItem = IntItem("enable_falcon", 1),
    val h5PerfOk: IntItem = IntItem("h5_perf_ok", 0),
)
