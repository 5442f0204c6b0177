package com.bytedance.lego.init.model

/**
 * The spans of the app's start that init tasks run in: each lies on one side of a lifecycle
 * method's super call, of the application, the splash activity or the main activity. The task
 * graph marks each with two stage markers, `<name>_START` and `<name>_END`.
 */
enum class InitPeriod {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND;

    val startId: String get() = name + "_START"

    val endId: String get() = name + "_END"
}
