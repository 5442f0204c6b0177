/*
 * Holds the player that interaction status pauses and resumes, plus a copy-on-write list of
 * listeners.
 */
package com.dallaren.android.legodispatch

import com.ss.ttvideoengine.TTVideoEngine
import java.util.concurrent.CopyOnWriteArrayList

class LegoDispatcher {
    internal lateinit var player: TTVideoEngine

    internal val listeners = CopyOnWriteArrayList<Any>()

    companion object {
        internal var TAG = "LegoDispatcher"

    }

}
