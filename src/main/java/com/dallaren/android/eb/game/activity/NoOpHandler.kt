package com.dallaren.android.eb.game.activity

import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler

internal class NoOpHandler : WeakHandler.IHandler {
    // Messages are ignored.
    override fun handleMsg(message: Message) {
    }

    /**
     * A single shared instance serves every caller, because the handler keeps no state.
     */
    companion object {
        @JvmField
        val NO_OP_HANDLER = NoOpHandler()
    }
}
