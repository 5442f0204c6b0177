/*
 * Contract for running an action on a later turn, either after a delay or without one.
 */
package com.selrirex.android.standard.ui.base

interface DelayActionPoster {
    fun postDelayAction(delay: Long, action: () -> Unit)

    fun postAction(action: () -> Unit)
}
