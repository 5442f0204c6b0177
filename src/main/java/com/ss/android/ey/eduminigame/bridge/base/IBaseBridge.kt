package com.ss.android.ey.eduminigame.bridge.base

import android.content.Context

/**
 * Base of the bridges that need the game's context: BridgeInvokeAction builds such a bridge through
 * its public (Context) constructor, once for each call.
 */
abstract class IBaseBridge(context: Context) {
    /** The application context, for work that outlives the call. */
    protected val appContext: Context = context.applicationContext ?: context
}
