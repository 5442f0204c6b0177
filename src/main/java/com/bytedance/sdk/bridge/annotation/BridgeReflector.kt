/*
 * Generated-index entries are checked on every call before the reflection cache. Reflected results
 * are cached per class in a concurrent map, so each class is scanned about once. A class with no
 * annotated public method gives null.
 */
package com.bytedance.sdk.bridge.annotation

import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.BridgeMethodInfo
import com.bytedance.sdk.bridge.MethodParamInfo
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * The bridge methods of a module class: from the generated indexes when they hold the class, else
 * read from its @BridgeMethod, @BridgeParam and @CallbackParam annotations.
 */
object BridgeReflector {
    private val reflected = ConcurrentHashMap<Class<*>, BridgeMethodInfo>()

    fun getMethodHolder(cls: Class<*>): BridgeMethodInfo? {
        // An index entry wins even over a holder that reflection already cached.
        BridgeDispatcher.subscriberInfoMap[cls]?.let { return it }
        val info = reflected.getOrPut(cls) { reflect(cls) }
        // An empty holder stays cached, so a class with no bridge methods is not scanned again but
        // still answers null.
        return if (info.methods.isEmpty()) null else info
    }

    private fun reflect(cls: Class<*>): BridgeMethodInfo {
        val info = BridgeMethodInfo()
        // cls.methods lists only public methods, including inherited ones.
        for (method in cls.methods) {
            val annotation = method.getAnnotation(BridgeMethod::class.java) ?: continue
            val params = method.parameterTypes.mapIndexed { i, type ->
                val annotations = method.parameterAnnotations[i]
                val param = annotations.filterIsInstance<BridgeParam>().firstOrNull()
                when {
                    // A @CallbackParam wins over a @BridgeParam on the same parameter. An
                    // unannotated parameter becomes a value with no name, no default and not
                    // required.
                    annotations.any { it is CallbackParam } -> MethodParamInfo(MethodParamInfo.TYPE_CALLBACK)
                    param != null -> MethodParamInfo(MethodParamInfo.TYPE_VALUE, type, param.value, defaultOf(param, type), param.required)
                    else -> MethodParamInfo(MethodParamInfo.TYPE_VALUE, type, null, null, false)
                }
            }
            // The annotation's threadMode is stored as the sync type. Two methods with the same
            // bridge name leave the later one in cls.methods.
            info.putMethod(annotation.value, com.bytedance.sdk.bridge.BridgeMethod(method, annotation.value,
                annotation.access, annotation.threadMode, params.toTypedArray()))
        }
        return info
    }

    /**
     * Picks the annotation default that matches the parameter's type, whether boxed or primitive;
     * for example, an Int or Integer parameter gets intDefault. JSON and all other types get null.
     */
    private fun defaultOf(param: BridgeParam, type: Class<*>): Any? = when (type) {
        String::class.java -> param.stringDefault
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> param.intDefault
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> param.longDefault
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> param.boolDefault
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> param.doubleDefault
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> param.floatDefault
        JSONObject::class.java, JSONArray::class.java -> null
        else -> null
    }
}
