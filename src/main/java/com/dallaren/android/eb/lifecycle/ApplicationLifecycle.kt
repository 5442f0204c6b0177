/*
 * Declares paired Start/End hooks around base-context attachment and onCreate, each split into
 * before and after the super call.
 */
package com.dallaren.android.eb.lifecycle

import android.content.Context

/**
 * Application 生命周期回调
 */
interface ApplicationLifecycle {
    fun onAfterAttachStart()

    fun onAfterAttachEnd()

    fun onBeforeOnCreateStart()

    fun onBeforeOnCreateEnd()

    fun onAfterOnCreateStart()

    fun onAfterOnCreateEnd()

    fun onBeforeAttachSuperStart(context: Context)

    fun onBeforeAttachSuperEnd(context: Context)

}
