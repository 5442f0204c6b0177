/*
 * Two shared, mutable integer counters, both starting at zero, exposed as static fields.
 */
package com.ss.android.ey.eduminigame.util

object CommonConfig {
    @JvmField var primaryCounter = 0
    @JvmField var secondaryCounter = 0
}
