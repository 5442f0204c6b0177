/*
 * Keeps a registry from module name to method name to reflective Method, and dispatches game
 * messages against it. The registry is filled from classes annotated with GameBridge whose public
 * methods carry GameBridgeMethod. Classes enter through register, which indexes them at once,
 * while initialize re-indexes whatever already sits in registeredClasses. A message is wrapped in
 * a BridgeInvokeAction and posted to the main thread. The action calls getMethod, which splits the
 * event name and, on a miss, tries a generated class named after
 * AnnotationConfig.annotationPackage before looking again.
 */
package com.ss.android.ey.eduminigame.bridge

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import com.lanrotec.game.IGameMessageChannel
import com.dallaren.android.executor.TaskRunner
import com.ss.android.ey.eduminigame.annotion.AnnotationConfig
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import com.ss.android.ey.eduminigame.bridge.base.EventNameModel
import com.ss.android.ey.eduminigame.util.DebugHelper
import org.json.JSONObject
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 小游戏jsbridge管理
 */
object GameBridgeManager {
    @JvmField
    var messageChannel: IGameMessageChannel? = null

    /**
     * Lets initialize do its indexing pass only once.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Only the outer map is a synchronized wrapper; each per-module inner map is a plain mutable
     * map.
     */
    private val moduleMethods: MutableMap<String, MutableMap<String, Method>> =
            Collections.synchronizedMap(mutableMapOf())

    val registeredClasses: MutableSet<Class<*>> =
            Collections.synchronizedSet(mutableSetOf())

    private val idGenerator: AtomicInteger = AtomicInteger(100000)

    /**
     * Re-indexing a class already indexed by register puts the same entries again, so the extra
     * pass changes nothing.
     */
    fun initialize() {
        if (initialized.get()) return
        initialized.getAndSet(true)
        registeredClasses.forEach { registerAnnotatedMethods(it) }
    }

    /**
     * Locks on the GameBridgeManager object, so concurrent register calls run one after another.
     */
    @Synchronized
    fun register(clazz: Class<*>) {
        registeredClasses.add(clazz)
        registerAnnotatedMethods(clazz)
    }

    /**
     * Only methods declared on the class itself are scanned, not inherited ones. A class without
     * GameBridge is ignored, although register still keeps it in registeredClasses.
     */
    private fun registerAnnotatedMethods(clazz: Class<*>) {
        val gameBridge = clazz.getAnnotation(GameBridge::class.java)
        if (gameBridge != null) {
            if (moduleMethods[gameBridge.module] == null) {
                moduleMethods[gameBridge.module] = mutableMapOf()
            }
            clazz.declaredMethods.forEach { clazzMethod ->
                if (Modifier.isPublic(clazzMethod.modifiers)) {
                    clazzMethod.getAnnotation(GameBridgeMethod::class.java)?.apply {
                        // Here method is the annotation's own name attribute, not the Java method
                        // name. A later class registering the same module and method name replaces
                        // the earlier entry.
                        moduleMethods[gameBridge.module]?.put(method, clazzMethod)
                    }
                }
            }
        }
    }

    /**
     * Created on the first message, bound to the main looper.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Entry of a game message {eventName:"module.method", data}: the bridge method it names runs
     * on the main thread (bridges show toasts and finish activities) and answers through callback.
     * A message the action cannot read is printed and dropped, as the action says.
     */
    fun handleGameMessage(
        context: ContextWrapper,
        msgId: Int,
        para: JSONObject,
        callback: IGameMessageChannel.IGameMessageCallback
    ) {
        val action = BridgeInvokeAction(context, msgId, para, callback)
        mainHandler.post { TaskRunner.runGuardedAction(action) }
    }

    internal fun getMethod(bridgeInvokerContext: BridgeInvokerContext): Method? {
        val eventNameModel = parseEventName(bridgeInvokerContext.eventName)
        // On a miss the bridge class is loaded and the lookup repeated once. That load runs on the
        // calling thread, so this second lookup sees its effects.
        return moduleMethods[eventNameModel.moduleName]?.get(eventNameModel.methodName) ?: run {
            loadBridgeClass(eventNameModel)
            moduleMethods[eventNameModel.moduleName]?.get(eventNameModel.methodName)
        }
    }

    // "module.method" 拆分为模块名和方法名，没有模块名时模块名为空串
    private fun parseEventName(eventName: String): EventNameModel {
        // An empty name is only reported; parsing continues and yields EventNameModel("", "").
        if (eventName.isNullOrEmpty()) {
            DebugHelper.reportError("BridgeManager, eventName is Null")
        }
        if (eventName.indexOf(".") > -1) {
            // Example: "audio.play" gives module "audio" and method "play". For "audio.play.loop"
            // the third part is dropped.
            val parts = eventName.split(".")
            if (parts.size > 1) {
                return EventNameModel(parts[0], parts[1])
            }
        }
        return EventNameModel("", eventName)
    }

    // 按约定类名加载生成的桥接类
    private fun loadBridgeClass(eventNameModel: EventNameModel) {
        runCatching {
            // Example: module "ui" and method "toast" load "<annotationPackage>.Bridge_ui_toast".
            // runCatching swallows a missing class or a failed instantiation, so getMethod just
            // returns null.
            Class.forName("${AnnotationConfig.annotationPackage}.Bridge_${eventNameModel.moduleName}_${eventNameModel.methodName}").newInstance()
        }
    }

}
