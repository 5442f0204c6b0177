/*
 * Immutable boot settings: task counts per thread kind, automatic idle detection and a finish
 * timeout in milliseconds.
 */
package com.bytedance.lego.init

class BootConfig(
    /**
     * UI线程的线程任务数量
     */
    @JvmField
    internal val uiThreadTaskNum: Int = 1,

    /**
     * 非UI线程的线程任务数量
     */
    @JvmField
    internal val nonUIThreadTaskNum: Int = 1,

    /**
     * 是否自动判定Idle
     */
    @JvmField
    val autoIdleTask: Boolean = false,

    /**
     * 判定初始化结束
     */
    @JvmField
    val bootFinishTimeOut: Long = 15 * 1000L // 15s
) {
    companion object {
        @JvmField
        val defaultConfig = BootConfig()
    }
}
