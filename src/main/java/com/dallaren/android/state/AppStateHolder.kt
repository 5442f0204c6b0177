/*
 * Process-wide app state: a background flag set by setForeground, plus static mode, level and
 * enabled fields for Java callers, and an observer list.
 */
package com.dallaren.android.state

import java.util.concurrent.CopyOnWriteArrayList

object AppStateHolder {

    private var isBackground = false

    @JvmField
    var mode: Int = 0

    @JvmField
    var level: Int = 0

    @JvmField
    var enabled: Boolean = false

    private val observers = CopyOnWriteArrayList<Any>()

    fun setForeground(isForeground: Boolean, callbackAll: Boolean) {
        this.isBackground = !isForeground
        // 遍历观察者，当前不做处理
        for (observer in observers) {
        }
    }

}
