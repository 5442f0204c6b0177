/*
 * Process-wide counter; incrementCount adds one and returns the new total.
 */
package com.selrirex.android.biz

object Counter {
    @JvmField
    var count: Int = 0
    fun incrementCount(): Int {
        count += 1
        return count
    }
}
