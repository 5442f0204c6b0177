/*
 * Adapts a Kotlin lambda to Runnable, invoking it once each time run is called.
 */
package com.dallaren.android.threadpool

class FunctionRunnable(
    private val function: () -> Unit
) : Runnable {
    override fun run() {
        function()
    }
}
