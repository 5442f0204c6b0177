/*
 * Wraps a Kotlin lambda as a Runnable for executor and scheduler APIs.
 */
package com.dallaren.android.executor

internal class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
