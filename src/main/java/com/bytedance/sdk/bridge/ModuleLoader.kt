package com.bytedance.sdk.bridge

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Finds the app's generated bridge indexes (BridgeIndex_<module>) and loads bridge classes from
 * them on demand.
 */
object ModuleLoader {
    /** The bridge modules the app's build generated an index for. */
    private val MODULES = arrayOf("eb_jsbridge_impl", "eb_practice_impl")

    val subscriberIndexes = CopyOnWriteArrayList<ModuleSubscriber?>()

    /**
     * An index that names its classes (a ModuleSubscriber) loads them on demand; one that only
     * holds a whole table hands it over here at once.
     */
    internal fun init() {
        for (module in MODULES) {
            val index = try {
                Class.forName("com.bytedance.sdk.bridge.BridgeIndex_$module")
            } catch (e: ClassNotFoundException) {
                BridgeLogger.w("ModuleLoader", "no bridge index for $module")
                continue
            }
            if (ModuleSubscriber::class.java.isAssignableFrom(index)) {
                subscriberIndexes.add(index.getDeclaredConstructor().newInstance() as ModuleSubscriber)
            } else {
                index.getMethod("getSubscriberInfoMap", Map::class.java).invoke(null, BridgeDispatcher.subscriberInfoMap)
            }
        }
    }

    fun loadModule(name: String?) {
        for (index in subscriberIndexes) {
            index?.getSubscriberInfoMap(BridgeDispatcher.subscriberInfoMap, name)
        }
    }
}
