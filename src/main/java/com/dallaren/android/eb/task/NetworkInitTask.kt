/*
 * Task that sets up networking. It installs a local query-filter config, initializes
 * ExTTNetHandler, passes the shared cookie hosts on, registers an RPC transport interceptor, and
 * adds a listener that refreshes CDN URLs on foreground. The interceptor hands the request and
 * result it receives to handleErrNo. That method reads err_no from the response JSON and, for
 * 196001 or 9999, logs the user out and opens login again. Requests carrying the H5 referer header
 * are skipped.
 */
package com.dallaren.android.eb.task

import com.bytedance.apm.util.JsonUtils
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.rpc.internal.CommonUtils
import com.bytedance.rpc.RpcClient
import com.bytedance.rpc.transport.TransportRequest
import com.bytedance.rpc.transport.TransportResult
import com.bytedance.rpc.transport.k
import com.bytedance.ttnet.config.a
import com.selrirex.android.network.ExTTNetHandler
import com.selrirex.android.network.api.HostApiDelegator
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.login.api.LoginApiDelegator
import com.dallaren.android.eb.login.api.LoginParams
import com.dallaren.android.eb.onekeylogin.OneKeyLoginManager
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator
import org.json.JSONException

class NetworkInitTask : d(), Task {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created with the task and registered in execute; nothing in this class removes it.
     */
    private val foregroundListener = ForegroundCdnRefresher()
    /**
     * Interceptor object registered in execute. Its override passes the request and result to
     * handleErrNo with their order swapped.
     */
    private val responseHandler = object : k {
        override fun a(transportResult: TransportResult, transportRequest: TransportRequest) {
            if (PatchProxy.proxy(arrayOf<Any>(transportResult, transportRequest), this, changeQuickRedirect, false, 8953).isSupported) {
                return
            }
            handleErrNo(transportRequest, transportResult)
        }
    }

    override fun run() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8955).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8956).isSupported) {
            return
        }
        try {
            // The JSON declares one "rm" action with act_priority 4 and set_req_priority 6. It
            // targets three wildcard host patterns, the "/" prefix and a list of query parameter
            // names, with query_filter_enabled set to 1.
            QueryFilterEngine.inst().setLocalCommonParamsConfig("{ \"data\": {  \"query_filter_actions\": [{   \"action\":\"rm\",   \"act_priority\":4,   \"set_req_priority\":6,   \"param\":{    \"host_group\":[     \"*.host-a.example\",     \"*.host-b.example\",     \"*.host-c.example\"    ],    \"prefix_group\":[     \"\\/\"    ],    \"remove_list\":[\"aliyun_uuid \",\"openudid\",\"oaid\",\"uuid\"]   }  }],  \"query_filter_enabled\": 1 }, \"message\": \"success\"}")
        } catch (e: JSONException) {
            // A JSONException is only logged, and the rest of execute still runs.
            LogDelegator.e("NetworkInitTask", "setLocalCommonParamsConfig failed!")
        }

        ExTTNetHandler.instance.init()

        // Receives the app context, then the shared cookie host list from HostApiDelegator.
        a.cC(AppConfigDelegate.context)
            .c(HostApiDelegator.shareCookieHosts)

        // 统一网络请求错误码处理逻辑
        RpcClient.addTransportInterceptor(responseHandler)

        // Registered last, so no foreground CDN refresh from this listener can happen before the
        // steps above have run.
        AppLifecycleMonitor.addListener(foregroundListener)
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8959)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName() = "NetworkInitTask"

    /**
     * Reads the error number from a response and starts re-login for the two login-expired codes.
     */
    private fun handleErrNo(requestBase: TransportRequest, transportResult: TransportResult) {
        if (PatchProxy.proxy(arrayOf<Any>(requestBase, transportResult), this, changeQuickRedirect, false, 8960).isSupported) return
        // Takes the second element that CommonUtils.hF returns for the URL. With fewer than two
        // elements, the method returns before any parsing.
        val relativePath = CommonUtils.hF(requestBase.url).getOrNull(1) ?: return
        // runCatching catches any Throwable from parsing, logout or the login chain, so none of it
        // leaves the interceptor.
        runCatching {
            if (requestBase.isIgnoreErrorTips()) return@runCatching
            val formatData = JsonUtils.toMap(transportResult.data)
            // A missing err_no, or one that is not an Int (a Long, for example), becomes 0, which
            // matches neither expiry code.
            val errNo = (formatData["err_no"] as? Int) ?: 0
            val errTips = (formatData["err_msg"] as? String) ?: ""
            // A missing or non-String err_msg is logged as an empty string.
            LogDelegator.d("handleErrNo", "errNo=$errNo, errTips=$errTips")
            // 登录过期的处理逻辑
            if (errNo == 196001 || errNo == 9999) {
                // Example: a body with err_no 9999 reaches here with the path from above. Any
                // other value, including 0, ends with only the log line.
                handleUserNotLogin(relativePath)
            }
        }
    }

    /**
     * Shows a high-priority toast, clears the account, initializes one-key login again and then
     * opens the login screen.
     */
    private fun handleUserNotLogin(relativePath: String) {
        if (PatchProxy.proxy(arrayOf<Any>(relativePath), this, changeQuickRedirect, false, 8957).isSupported) return
        ExToastUtil.showToastHighPriority("登录状态过期，请您重新登录")
        // Read before logout and captured by the callback below, which passes it to launchLogin.
        val currentActivity = AppConfigDelegate.context
        // 清除当前用户信息
        AccountManagerDelegator.logout()
        // Runs after logout. If impl finds no LoginApi, the safe call skips the prefetch and no
        // login screen opens.
        OneKeyLoginManager.init(AppConfigDelegate.application)
        impl(LoginApi::class)?.preGetOneKeyLoginNumber {
            // Login opens only from the prefetch callback, with mode argument 0 and
            // isRpcInterceptor set to true.
            LoginApiDelegator.launchLogin(currentActivity, 0, LoginParams(isRpcInterceptor = true))
        }
    }

    /**
     * Requests whose params carry the X-PreK-REQUEST-H5-REF header skip error handling. Null
     * params or null headers count as not ignored.
     */
    private fun TransportRequest.isIgnoreErrorTips(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(this), this@NetworkInitTask, changeQuickRedirect, false, 8954)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val headers = this.params?.headers
        return headers != null && headers.containsKey("X-PreK-REQUEST-H5-REF")
    }

}
