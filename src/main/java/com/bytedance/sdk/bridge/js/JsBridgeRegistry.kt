/*
 * Resolves a named JS bridge call to a registered native method, runs it on the main thread,
 * answers the caller through its call context and reports failures, and optionally successes, to
 * ApmMonitor. handleCall posts the work and uses findMethod to pick the target; checkParams,
 * checkPrivilege and BridgeDispatcher.call then gate and run it. Lookup goes from a per-host
 * instance map, to the global name-to-entries map, to BridgeDispatcher's own lookup, and lastly to
 * the segment after the final dot. The two find helpers fill their caches lazily on a miss, from
 * registered targets and module classes. Hosts are held through weak references, and cleared ones
 * are purged while scanning.
 */
package com.bytedance.sdk.bridge.js

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.BridgeLogger
import com.bytedance.sdk.bridge.BridgeMethod
import com.bytedance.sdk.bridge.ModuleLoader
import com.bytedance.sdk.bridge.annotation.BridgeReflector
import com.bytedance.sdk.bridge.monitor.ApmMonitor
import com.bytedance.sdk.bridge.js.spec.JsCallContext
import com.bytedance.sdk.bridge.model.BridgeMethodEntry
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.TargetHolder
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * All shared state lives in concurrent collections; handleCall itself resolves and runs every call
 * on the main thread through mainHandler.
 */
object JsBridgeRegistry {

    val methodMap = ConcurrentHashMap<String, BridgeMethod>()

    /**
     * Maps a bridge method name to every entry registered under it. Several entries can share a
     * name, each bound to a target and possibly a lifecycle, and BridgeDispatcher.selectEntry
     * chooses one for the caller's lifecycle. findMethodInGlobal creates these lists on demand and
     * may drop a whole list to force a rebuild.
     */
    val globalMethodMap = ConcurrentHashMap<String, MutableList<BridgeMethodEntry>>()
    /**
     * Per-host cache of name to entry. Keys are WeakReferences, which compare by identity, so
     * getInstanceMap finds a host by scanning and comparing referents rather than by a hash
     * lookup; entries whose host was collected are removed during that scan.
     */
    private val instanceMethodMap =
        ConcurrentHashMap<WeakReference<Any>, ConcurrentHashMap<String, BridgeMethodEntry>>()

    /**
     * Targets whose methods are visible to every caller; findMethodInGlobal walks it from the last
     * index down, so later additions are tried first.
     */
    val globalTargets = CopyOnWriteArrayList<TargetHolder>()
    /**
     * Targets registered for one host, kept under a weak reference to that host and read and
     * extended only through getTargetList.
     */
    private val instanceTargets =
        ConcurrentHashMap<WeakReference<Any>, CopyOnWriteArrayList<TargetHolder>>()

    /**
     * Names for which an entry without a lifecycle must not serve a caller that has one;
     * findMethodInGlobal drops such a cached list so it is rebuilt from targets.
     */
    val replaceMethodNames = CopyOnWriteArrayList<String>()

    var TAG = "JsBridgeRegistry"

    /**
     * Every call posted by handleCall runs on this main-looper handler, so lookup, checks,
     * dispatch and callbacks all share the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())


    /**
     * Entry point for a JS call. The outcomes are: method not found, parameter check failed,
     * privilege denied, or dispatched. Each failure calls back first, then reports to ApmMonitor
     * with the page URL, the activity package, a message and a time cost, each branch under its
     * own code.
     */
    fun handleCall(
        bridgeName: String?,
        jsMsg: JSONObject?,
        callContext: JsCallContext,
        lifecycle: Lifecycle?
    ) {
        // The start time is taken before posting, so every reported time cost includes the wait in
        // the main queue; posted at 1000 ms and finished at 1012 ms gives 12.
        val start = System.currentTimeMillis()
        mainHandler.post(Runnable {
            // A WebView, when present, is the host used for instance lookup; otherwise the
            // context's getHost() result is used.
            val jsb = findMethod(
                bridgeName,
                callContext.webView ?: callContext.getHost(),
                lifecycle
            )
            // Reports prefer the WebView's current URL and fall back to the context uri;
            // checkPrivilege looks only at the uri.
            val url = callContext.webView?.url ?: callContext.uri
            val activity = callContext.activity

            // No entry was found anywhere, the namespace fallback in findMethod included.
            if (jsb == null) {
                // The host spec branch takes precedence over the native spec; a null or empty
                // bridgeName skips it even when a host spec is set.
                if (
                    JsBridgeManager.hostSpec != null &&
                    !TextUtils.isEmpty(bridgeName)
                ) {
                    // nothing is answered or reported for the host spec here
                    val callbackId = callContext.callbackId
                } else {
                    if (
                        JsBridgeManager.nativeSpec != null
                    ) {
                        //属于nativespec的的方法找不到
                        var needRetry = false
                        val webView = callContext.webView
                        // Retry is tried only when there is a WebView and the native spec enables
                        // it; if retry returns true, this path sends the caller no
                        // method-not-found answer.
                        if (webView != null && JsBridgeManager.nativeSpec!!.isRetryEnabled()) {
                            needRetry = JsBridgeManager.nativeSpec!!.retry(webView)
                        }
                        if (!needRetry) {
                            callContext.callback(
                                BridgeResult.createMethodNotFoundResult()
                            )
                        }
                    } else {
                        //普通native桥方法找不到
                        callContext.callback(
                            BridgeResult.createMethodNotFoundResult()
                        )
                    }
                    //call bridge error
                    val data = JSONObject()
                    // Both not-found cases reach this report, including after a retry that
                    // returned true, so the failure is reported even when no callback went out.
                    val url = url
                    if (url != null) {
                        data.put("error_url", "webPageUrl =  $url")
                    }

                    if (activity != null) {
                        data.put("error_activity", "activity = " + activity.packageName)
                    }
                    data.put(
                        "error_msg",
                        "js call error with " +
                                "method not found, bridgeName =  " + bridgeName
                    )
                    val category = JSONObject()
                    category.put(
                        "js_call_not_found_time_cost_time_cost",
                        System.currentTimeMillis() - start
                    )
                    // Not-found failures use code 2; the other failure branches below use 5, 3 and
                    // 4.
                    ApmMonitor.reportFailure(2, "jsCall", category, data)

                    BridgeLogger.d(
                        TAG,
                        "Bridge method not exist."
                    )
                }
            } else {
                val bridgeMethod = jsb.bridgeMethod

                // A non-null result from checkParams is treated as the error answer and sent back
                // unchanged; null lets the call continue.
                val check = BridgeDispatcher.checkParams(
                    jsMsg,
                    bridgeMethod.getParamInfos()
                )
                if (check != null) {
                    //already processed check error, call bridge error
                    callContext.callback(check)
                    val data = JSONObject()
                    val url = url
                    if (url != null) {
                        data.put("error_url", "webPageUrl =  $url")
                    }
                    if (activity != null) {
                        data.put("error_activity", "activity = " + activity.packageName)
                    }
                    data.put("error_msg", "js call error with no params, bridgeName =  $bridgeName")
                    val category = JSONObject()
                    category.put("js_call_no_params_time_cost", System.currentTimeMillis() - start)
                    ApmMonitor.reportFailure(5, "jsCall", category, data)
                } else {
                    // Privilege is checked only after the parameters pass, so a call with bad
                    // parameters and no privilege is reported as a parameter error.
                    if (!checkPrivilege(callContext, bridgeMethod)) {
                        //permission denied, need callback
                        callContext.callback(
                            BridgeResult.createNoPrivilegeResult()
                        )

                        //call bridge error
                        val data = JSONObject()
                        val url = url
                        if (url != null) {
                            data.put("error_url", "webPageUrl =  $url")
                        }
                        if (activity != null) {
                            data.put("error_activity", "activity = " + activity.packageName)
                        }
                        data.put(
                            "error_msg",
                            "js call error with no privilege, bridgeName =  $bridgeName"
                        )
                        val category = JSONObject()
                        category.put(
                            "js_call_no_privilege_time_cost",
                            System.currentTimeMillis() - start
                        )
                        ApmMonitor.reportFailure(3, "jsCall", category, data)
                    } else {
                        // BridgeDispatcher.call runs the method with the target bound in jsb; its
                        // return value is used only for SYNC methods.
                        val result = BridgeDispatcher.call(
                            jsb,
                            jsMsg,
                            callContext
                        )

                        // Only SYNC methods are answered here; for any other sync type this block
                        // sends no callback and makes no report, whatever call returned.
                        if (bridgeMethod.getSyncType() == "SYNC") {
                            // A SYNC method that returns null gets an error answer and a failure
                            // report with code 4.
                            if (result == null) {
                                callContext.callback(
                                    BridgeResult.createErrorResult(
                                        "js call error with result null"
                                    )
                                )
                                //call bridge error
                                val data = JSONObject()
                                val url = url
                                if (url != null) {
                                    data.put("error_url", "webPageUrl =  $url")
                                }
                                if (activity != null) {
                                    data.put(
                                        "error_activity",
                                        "activity = " + activity.packageName
                                    )
                                }
                                data.put(
                                    "error_msg",
                                    "js call error with null, bridgeName =  $bridgeName"
                                )
                                val category = JSONObject()
                                category.put(
                                    "js_call_null_time_cost",
                                    System.currentTimeMillis() - start
                                )
                                ApmMonitor.reportFailure(4, "jsCall", category, data)
                            } else {
                                callContext.callback(result)
                                //call bridge success
                                if (BridgeConfig.settings!!.isReportSuccessEnabled()) {
                                    val category = JSONObject()
                                    category.put(
                                        bridgeName + "_js_call_success_time_cost",
                                        System.currentTimeMillis() - start
                                    )
                                    ApmMonitor.reportSuccess(0, "jsCall", category, JSONObject())
                                }
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Allows the call when no message handler is installed or the context has no uri; otherwise
     * the handler's isAllowed decides for that uri and method.
     */
    fun checkPrivilege(
        callContext: JsCallContext,
        method: BridgeMethod
    ): Boolean {
        val messageHandler = JsBridgeManager.messageHandler
        val url = callContext.uri
        return if (messageHandler == null || url == null) {
            true
        } else messageHandler.isAllowed(url, method)
    }

    /**
     * Lookup order: the host's instance map, then global entries, then
     * BridgeDispatcher.findBridgeMethod. The instance step runs only if the host already has an
     * instance map, because getInstanceMap is called with create false.
     */
    fun findMethod(name: String?, host: Any?, lifecycle: Lifecycle?): BridgeMethodEntry? {
        var map: ConcurrentHashMap<String, BridgeMethodEntry>? = null
        if (host != null) {
            map = getInstanceMap(host, false)
        }
        var jsb: BridgeMethodEntry?

        if (map != null) {
            jsb = findMethodInInstances(host, name, map)
            if (jsb != null) return jsb
        }
        // A miss in the instance map falls through to global lookup with the caller's lifecycle.
        jsb = findMethodInGlobal(name, globalMethodMap, lifecycle)
        if (jsb == null) {
            jsb = BridgeDispatcher.findBridgeMethod(name, lifecycle)
        }
        if (jsb != null) {
            return jsb
        }

        // retry with the part after the last dot of the name
        if (BridgeConfig.settings?.isNamespaceFallbackEnabled() != false) {
            // The fallback runs when the setting is enabled or settings is null, since only an
            // explicit false skips it. For app.device.getInfo the split gives three parts, and
            // getInfo is looked up through the same three steps; a name without a dot splits into
            // one part and ends in null.
            val lastDot = name?.split(".")?.toTypedArray()
            if (lastDot != null && lastDot.size > 1) {
                val ln = lastDot[lastDot.size - 1]
                if (map != null) {
                    jsb = findMethodInInstances(host, ln, map)
                    if (jsb != null) return jsb
                }
                jsb = findMethodInGlobal(ln, globalMethodMap, lifecycle)
                if (jsb == null) {
                    jsb = BridgeDispatcher.findBridgeMethod(ln, lifecycle)
                }
                // The fallback result is returned as is, whether found or null.
                return jsb
            }
        }
        return null
    }

    /**
     * Resolves name for one host from its cached map, binding methods of the host's targets into
     * that map on a miss. Returns only an entry whose bridgeMethod is non-null and which is
     * active.
     */
    private fun findMethodInInstances(
        host: Any?,
        name: String?,
        map: ConcurrentHashMap<String, BridgeMethodEntry>
    ): BridgeMethodEntry? {
        if (host == null) {
            return null
        }
        // A cached but inactive entry is not returned; it can be rebound below from the current
        // targets.
        if (map.containsKey(name)) {
            val br: BridgeMethodEntry? = map[name]
            if (br?.bridgeMethod != null && br.isActive) {
                return br
            }
        }
        // create is false, so a host with no registered targets gets a fresh, unstored empty list
        // and the lookup ends here.
        val list = getTargetList(host, null, false)
        if (list.isEmpty()) {
            return null
        }
        // Loading the module for name may fill mModuleMap; if it is still empty, every subscriber
        // index is asked to add its class map.
        ModuleLoader.loadModule(name)
        if (BridgeDispatcher.mModuleMap.isEmpty()) {
            for (loader in ModuleLoader.subscriberIndexes) {
                loader?.getSubscriberClassMap(BridgeDispatcher.mModuleMap)
            }
        }

        var targetHolder: TargetHolder? = null

        // mModuleMap maps a method name to a class that declares it. Every target assignable to
        // that class gets all of the class's bridge methods written into map, walking from the
        // last target to the first. For targets [A, B] that both match, B is written, then A
        // overwrites it, so A ends up bound.
        var aClass = BridgeDispatcher.mModuleMap[name]
        if (aClass != null) {
            for (i in list.size - 1 downTo 0) {
                if (aClass.isAssignableFrom(list[i].target.javaClass)) {
                    targetHolder = list[i]
                    val holder = BridgeReflector.getMethodHolder(aClass)
                    if (holder != null) {
                        val jsbList = holder.getMethods()
                        for (jsb in jsbList) {
                            val methodName = jsb.getBridgeMethodName()
                            // An empty bridge method name throws IllegalArgumentException through
                            // require.
                            require(!TextUtils.isEmpty(methodName)) { "Bridge method name cannot be empty！" }
                            if (map.containsKey(methodName)) {
                                BridgeLogger.w(
                                    TAG,
                                    "NOTE！NOTE！NOTE！ There is already a bridge method named [" + methodName + "], " +
                                            "and the old one will be overwritten."
                                )
                            }
                            map[methodName!!] =
                                BridgeMethodEntry(targetHolder.target, jsb, lifecycle = targetHolder.lifecycle)
                        }
                    }
                }
            }
        }


        // When no module class matched, each target's own class is searched newest-first for a
        // method with exactly this name, and only that method is bound; the walk stops at the
        // first target that supplies it.
        if (targetHolder == null) {
            for (i in list.size - 1 downTo 0) {
                targetHolder = list[i]
                val holder = BridgeReflector.getMethodHolder(targetHolder!!.target.javaClass)
                if (holder != null) {
                    val jsbList = holder.getMethods()
                    for (jsb in jsbList) {
                        val methodName = jsb.getBridgeMethodName()
                        if (TextUtils.equals(methodName, name)) {
                            map[methodName!!] =
                                BridgeMethodEntry(targetHolder.target, jsb, lifecycle = targetHolder.lifecycle)
                            break
                        }
                    }
                }
                if (map.containsKey(name)) {
                    break
                }
            }
        }


        // Final check, with the same active test as at the start. When debug is enabled,
        // printMethods logs the global entries before null is returned.
        if (map.containsKey(name)) {
            val br: BridgeMethodEntry? = map[name]
            if (br?.bridgeMethod != null && br.isActive) {
                return br
            }
        }

        printMethods()

        return null
    }

    /**
     * Global counterpart of findMethodInInstances. Entries live in per-name lists and selectEntry
     * chooses one for the caller's lifecycle, so the same name can be bound to several targets.
     */
    private fun findMethodInGlobal(
        name: String?,
        map: ConcurrentHashMap<String, MutableList<BridgeMethodEntry>>,
        lifecycle: Lifecycle?
    ): BridgeMethodEntry? {
        if (map.containsKey(name)) {
            val entryList = map[name]
            val br = BridgeDispatcher.selectEntry(entryList, lifecycle)
            if (br != null) {
                // For a lifecycle-bound caller, a selected entry with no lifecycle is dropped when
                // its name is listed for replacement; removing the whole list forces the target
                // scan below to rebuild it. An inactive selection also falls through to the scan.
                if (br.lifecycle == null && lifecycle != null && replaceMethodNames.contains(name)) {
                    map.remove(name)
                    BridgeLogger.w(TAG, "global is replace page")
                } else if (br.isActive) {
                    return br
                }
            }

        }
        ModuleLoader.loadModule(name)
        if (BridgeDispatcher.mModuleMap.isEmpty()) {
            for (loader in ModuleLoader.subscriberIndexes) {
                loader?.getSubscriberClassMap(BridgeDispatcher.mModuleMap)
            }
        }

        var targetHolder: TargetHolder? = null
        val aClass = BridgeDispatcher.mModuleMap[name]
        if (aClass != null) {
            // Targets are walked from last to first; each one assignable to the module class has
            // every method of that class merged into globalMethodMap.
            for (i in globalTargets.size - 1 downTo 0) {
                if (aClass.isAssignableFrom(globalTargets[i].target.javaClass)) {
                    //当前类可以调用该方法
                    val currentHolder = globalTargets[i]
                    targetHolder = currentHolder
                    val holder = BridgeReflector.getMethodHolder(aClass)
                    if (holder != null) {
                        val jsbList = holder.getMethods()
                        for (jsb in jsbList) {
                            val methodName = jsb.getBridgeMethodName()
                            require(!TextUtils.isEmpty(methodName)) { "Bridge method name cannot be empty！" }
                            var entryList = globalMethodMap[methodName]
                            if (entryList == null) {
                                entryList = ArrayList()
                                globalMethodMap[methodName!!] = entryList
                            }
                            // If no entry fits the lifecycle, a new entry is appended. The
                            // exception is a replaceable name from a target without a lifecycle:
                            // then the list is removed and targetHolder is cleared, so the
                            // exact-name scan below runs.
                            val br = BridgeDispatcher.selectEntry(entryList, lifecycle)
                            if (br == null) {
                                if (replaceMethodNames.contains(methodName) && currentHolder.lifecycle == null) {
                                    globalMethodMap.remove(methodName)
                                    targetHolder = null
                                    continue
                                }
                                entryList.add(
                                    BridgeMethodEntry(
                                        currentHolder.target,
                                        jsb,
                                        lifecycle = currentHolder.lifecycle
                                    )
                                )
                                continue
                            }

                            // An existing but inactive selection gets a fresh entry appended only
                            // when replacing inactive entries is enabled; settings must be
                            // non-null here.
                            if (BridgeConfig.settings!!.isReplaceInactiveEnabled() && !br.isActive) {
                                entryList.add(
                                    BridgeMethodEntry(
                                        currentHolder.target,
                                        jsb,
                                        lifecycle = currentHolder.lifecycle
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Exact-name scan over each global target's own class, newest-first, stopping once
        // selectEntry can pick an entry for name and the lifecycle.
        if (targetHolder == null) {
            for (i in globalTargets.size - 1 downTo 0) {
                targetHolder = globalTargets[i]
                val holder = BridgeReflector.getMethodHolder(targetHolder!!.target.javaClass)

                if (holder != null) {
                    val jsbList = holder.getMethods()
                    for (jsb in jsbList) {
                        val methodName = jsb.getBridgeMethodName()
                        if (TextUtils.equals(methodName, name)) {
                            var entryList = globalMethodMap[methodName]
                            if (entryList == null) {
                                entryList = ArrayList()
                                globalMethodMap[methodName!!] = entryList
                            }
                            val br = BridgeDispatcher.selectEntry(entryList, lifecycle)
                            if (br == null) {
                                if (replaceMethodNames.contains(methodName) && targetHolder.lifecycle == null) {
                                    globalMethodMap.remove(methodName)
                                    continue
                                }
                                entryList.add(
                                    BridgeMethodEntry(
                                        targetHolder.target,
                                        jsb,
                                        lifecycle = targetHolder.lifecycle
                                    )
                                )
                                continue
                            }
                            if (BridgeConfig.settings!!.isReplaceInactiveEnabled() && !br.isActive) {
                                entryList.add(
                                    BridgeMethodEntry(
                                        targetHolder.target,
                                        jsb,
                                        lifecycle = targetHolder.lifecycle
                                    )
                                )
                            }
                        }
                    }

                }
                // The scan stops as soon as selectEntry returns an entry for name; an inactive one
                // still stops the walk and is then rejected by the final check.
                if (map.containsKey(name)) {
                    val jsbList = map[name]
                    val br = BridgeDispatcher.selectEntry(jsbList, lifecycle)
                    if (br != null) break
                }
            }
        }

        // Only a selected entry with a method that is active is returned; anything else ends in
        // null.
        if (map.containsKey(name)) {
            val jsbList = map[name]
            val br = BridgeDispatcher.selectEntry(jsbList, lifecycle)
            if (br != null) {
                val jsb = br.bridgeMethod
                if (jsb != null && br.isActive) {
                    return br
                }
            }
        }

        printMethods()

        return null
    }

    /**
     * Debug-only dump of global entries, one target:name line each; instance maps are not
     * included.
     */
    fun printMethods() {
        if (BridgeConfig.settings?.isDebug() == true) {
            val sb = StringBuilder()
            sb.append("--------- Current JsBridgeMethod --------\n")
            for (entryList in globalMethodMap.values) {
                for (entry in entryList) {
                    sb.append(entry.target)
                        .append(":")
                        .append(entry.bridgeMethod.getBridgeMethodName())
                        .append("\n")
                }
            }
            BridgeLogger.d(TAG, sb.toString())
        }

    }


    /**
     * Returns the method map for host, comparing referents with equals. Cleared weak keys are
     * removed from the live map while iterating, which ConcurrentHashMap's iterator allows. With
     * create true and no match, a new map is stored under a new weak key.
     */
    private fun getInstanceMap(host: Any, create: Boolean): ConcurrentHashMap<String, BridgeMethodEntry>? {
        var map: ConcurrentHashMap<String, BridgeMethodEntry>? = null
        val iterator = instanceMethodMap.entries.iterator()
        var entry: Map.Entry<WeakReference<Any>, ConcurrentHashMap<String, BridgeMethodEntry>>

        while (iterator.hasNext()) {
            entry = iterator.next()
            val weakHost = entry.key

            val hostKey = weakHost.get()
            if (hostKey == null) {
                iterator.remove()
                continue
            }
            if (hostKey == host) {
                map = entry.value
            }
        }
        if (create && map == null) {
            map = ConcurrentHashMap()
            instanceMethodMap[WeakReference(host)] = map
        }
        return map
    }

    /**
     * Returns the host's target list, or a new list when the host has none. With create true and a
     * non-null target, the target is appended in a new TargetHolder and the list is put under a
     * new WeakReference to host.
     */
    private fun getTargetList(
        host: Any,
        target: Any?,
        create: Boolean
    ): CopyOnWriteArrayList<TargetHolder> {
        var targetList = CopyOnWriteArrayList<TargetHolder>()
        val iterator = instanceTargets.entries.iterator()

        var entry: Map.Entry<WeakReference<Any>, CopyOnWriteArrayList<TargetHolder>>

        while (iterator.hasNext()) {
            entry = iterator.next()
            val weakHost = entry.key

            val hostKey = weakHost.get()
            if (hostKey == null) {
                iterator.remove()
                continue
            }
            if (hostKey == host) {
                targetList = entry.value
            }
        }
        // New targets go to the end of the list, which both lookups walk first.
        if (create && target != null) {
            targetList.add(
                TargetHolder(
                    target
                )
            )
            instanceTargets[WeakReference(host)] = targetList
        }
        return targetList
    }

}
