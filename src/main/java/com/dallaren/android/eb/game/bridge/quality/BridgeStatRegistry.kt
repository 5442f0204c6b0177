/*
 * Keeps quality state per Context, keyed by weak references so the map does not hold Contexts
 * alive. Lookups scan the entries by referent. removeStat takes a step reporter out of that state,
 * and findStat opens an event handle on its scene through StatFacade.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.EventReporter
import com.dallaren.quality.stat.SceneStatusReporter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object BridgeStatRegistry {

    val stateByContext: ConcurrentHashMap<WeakReference<Context>, QualityGameContext> = ConcurrentHashMap()

    fun findStateByContext(context: Context?): QualityGameContext? {
        if (context == null) {
            return null
        }
        // A cleared reference returns null, so it never matches the non-null context being
        // searched for.
        stateByContext.entries.forEach {
            if (it.key.get() == context) {
                return it.value
            }
        }
        return null
    }

    fun removeStat(context: Context?, ev: String): SceneStatusReporter? {
        return findStateByContext(context)?.steps?.remove(ev)
    }

    fun findStat(context: Context?, ev: String): EventReporter? {
        return findStateByContext(context)?.scene?.let {
            StatFacade.openHandle(it, ev)
        }
    }
}
