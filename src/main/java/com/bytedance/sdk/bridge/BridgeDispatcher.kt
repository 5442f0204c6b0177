package com.bytedance.sdk.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.bytedance.sdk.bridge.model.BridgeMethodEntry
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.TargetHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The bridge core: registers bridge modules for the page whose lifecycle they follow, finds the
 * method a bridge name stands for and calls it with the call's params.
 */
object BridgeDispatcher {
    /** Bridge name to the class that owns it, from the generated indexes. */
    val mModuleMap = ConcurrentHashMap<String, Class<*>>()

    /** Module class to its bridge methods, as the indexes load them. */
    val subscriberInfoMap = ConcurrentHashMap<Class<*>, BridgeMethodInfo>()

    /** Modules registered for every kind of page (JS pages find them after their own). */
    private val targets = CopyOnWriteArrayList<TargetHolder>()
    private val methodMap = ConcurrentHashMap<String, MutableList<BridgeMethodEntry>>()

    @Volatile
    private var initialized = false

    fun ensureInitialized() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    ModuleLoader.init()
                    initialized = true
                }
            }
        }
    }

    /** Registers a module for the JS pages of the lifecycle's owner, until it is destroyed. */
    fun registerJsBridgeWithLifeCycle(module: Any, lifecycle: Lifecycle) {
        JsBridgeRegistry.globalTargets.add(TargetHolder(module, lifecycle))
        observe(module, lifecycle)
    }

    /** Registers a module for every page of the lifecycle's owner, until it is destroyed. */
    fun registerBridgeWithLifeCycle(module: Any, lifecycle: Lifecycle) {
        targets.add(TargetHolder(module, lifecycle))
        observe(module, lifecycle)
    }

    fun unregisterBridge(module: Any, lifecycle: Lifecycle?) {
        val registered = { holder: TargetHolder -> holder.target === module && (lifecycle == null || holder.lifecycle === lifecycle) }
        targets.removeAll(registered)
        JsBridgeRegistry.globalTargets.removeAll(registered)
        for (entries in methodMap.values + JsBridgeRegistry.globalMethodMap.values) {
            synchronized(entries) {
                entries.removeAll { it.target === module && (lifecycle == null || it.lifecycle === lifecycle) }
            }
        }
    }

    private fun observe(module: Any, lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            (module as? LifecycleBridgeModule)?.dispatch(event)
            if (event == Lifecycle.Event.ON_DESTROY) {
                unregisterBridge(module, lifecycle)
            }
        })
    }

    /**
     * Of the entries for one name: the one registered for this page, else one registered for every
     * page; for a call whose page is unknown, the latest active one.
     */
    fun selectEntry(entries: List<BridgeMethodEntry>?, lifecycle: Lifecycle?): BridgeMethodEntry? {
        if (entries.isNullOrEmpty()) {
            return null
        }
        synchronized(entries) {
            if (lifecycle != null) {
                entries.lastOrNull { it.lifecycle === lifecycle }?.let { return it }
            }
            entries.lastOrNull { it.lifecycle == null }?.let { return it }
            return if (lifecycle == null) entries.lastOrNull { it.isActive } else null
        }
    }

    /** The active method of a module registered for every page (registerBridgeWithLifeCycle). */
    fun findBridgeMethod(name: String?, lifecycle: Lifecycle?): BridgeMethodEntry? {
        if (name.isNullOrEmpty()) {
            return null
        }
        ModuleLoader.loadModule(name)
        val entries = methodMap.getOrPut(name) { ArrayList() }
        for (holder in targets.reversed()) {
            val method = com.bytedance.sdk.bridge.annotation.BridgeReflector.getMethodHolder(holder.target.javaClass)
                ?.getMethods()?.firstOrNull { it.bridgeMethodName == name } ?: continue
            synchronized(entries) {
                if (entries.none { it.target === holder.target }) {
                    entries.add(BridgeMethodEntry(holder.target, method, lifecycle = holder.lifecycle))
                }
            }
        }
        return selectEntry(entries, lifecycle)?.takeIf { it.isActive }
    }

    /** A params-error answer when the call lacks a required param, else null. */
    fun checkParams(params: JSONObject?, paramInfos: Array<MethodParamInfo>?): BridgeResult? {
        for (info in paramInfos ?: return null) {
            if (info.paramType == MethodParamInfo.TYPE_VALUE && info.isRequired
                && (params == null || !params.has(info.paramName))) {
                return BridgeResult.createParamsErrorResult("param ${info.paramName} is required")
            }
        }
        return null
    }

    /**
     * Calls the method with the call's params. A SYNC method's return value is the answer; an
     * ASYNC one answers through its callback (null here). A method that throws answers an error.
     */
    fun call(entry: BridgeMethodEntry, params: JSONObject?, callback: BridgeCallback): BridgeResult? {
        val method = entry.bridgeMethod
        val args = method.paramInfos.map { info ->
            when {
                info.paramType == MethodParamInfo.TYPE_CALLBACK -> callback
                info.paramName == "__all_params__" -> params
                else -> valueOf(params, info)
            }
        }
        return try {
            method.method.isAccessible = true
            method.method.invoke(entry.target, *args.toTypedArray()) as? BridgeResult
        } catch (e: Exception) {
            val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
            BridgeLogger.w("BridgeDispatcher", "${method.bridgeMethodName} failed: $cause")
            val error = BridgeResult.createErrorResult(cause.toString())
            if (method.syncType != "SYNC") {
                callback.onResult(error)
                return null
            }
            error
        }
    }

    private fun valueOf(params: JSONObject?, info: MethodParamInfo): Any? {
        val name = info.paramName
        if (params == null || name == null || !params.has(name) || params.isNull(name)) {
            return info.defaultValue
        }
        return when (info.paramClass) {
            String::class.java -> params.optString(name)
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> params.optInt(name)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> params.optLong(name)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> params.optBoolean(name)
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> params.optDouble(name)
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> params.optDouble(name).toFloat()
            JSONObject::class.java -> params.optJSONObject(name) ?: info.defaultValue
            JSONArray::class.java -> params.optJSONArray(name) ?: info.defaultValue
            else -> params.opt(name)
        }
    }
}
