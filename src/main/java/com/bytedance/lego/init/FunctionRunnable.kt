/*
 * Adapts a Kotlin lambda to Runnable so executors can run it.
 */
package com.bytedance.lego.init

internal class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        this.action()
    }
}
