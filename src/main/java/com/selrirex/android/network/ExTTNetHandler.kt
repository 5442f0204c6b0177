/*
 * Sets up the app's networking stack once at startup and then sends plain GET, POST and download
 * requests through it. `init` runs in a fixed order: network dependencies, the flag file, the
 * Cronet adapters, network start-up, the kernel, the RPC client, JSON serialization and finally
 * interceptors. One `GlobalRpcInterceptor` instance is registered at three levels: the RPC call,
 * the transport and the Retrofit layer. The request methods turn the caller's header map into a
 * header list and pass it to `ExTTNetworkUtil`. The shorter overloads fill the remaining arguments
 * with null.
 */
package com.selrirex.android.network

import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.rpc.RpcClient
import com.bytedance.rpc.log.LogLevel
import com.bytedance.rpc.log.RpcLog
import com.bytedance.rpc.serialize.JsonSerializeFactory
import com.bytedance.rpc.transport.ttnet.RetrofitTransport
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.utils.RetrofitUtils
import com.selrirex.android.network.api.IRpcBizInit
import com.selrirex.android.network.api.ITTNetHandler
import com.selrirex.android.network.ttnet.AppNetConst
import com.selrirex.android.network.ttnet.CommonParamsHook
import com.selrirex.android.network.ttnet.GlobalRpcInterceptor
import com.selrirex.android.network.ttnet.MonitorReporter
import com.selrirex.android.network.ttnet.TTNetDependImpl
import com.selrirex.android.network.ttnet.TtnetConfig
import com.selrirex.android.network.logging.RpcLoggingInterceptor
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.RomDetector
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList
import kotlin.jvm.JvmStatic
import kotlin.LazyThreadSafetyMode
import org.chromium.CronetAppProviderManager
import org.chromium.CronetDependManager

class ExTTNetHandler private constructor():ITTNetHandler{

    companion object {
        private const val TAG = "ExTTNetHandler"

        /**
         * A synchronized lazy value, so concurrent first callers all get the same instance; the
         * private constructor leaves this as the only way to get one.
         */
        val instance: ExTTNetHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            ExTTNetHandler()
        }

        /**
         * Exposes the singleton as a static method for Java callers.
         */
        @JvmStatic
        fun getInst(): ExTTNetHandler {
            return instance
        }

    }

    /**
     * Every step writes process-wide state (network init, `RpcClient` settings, static interceptor
     * lists), so the order below matters; later steps rely on earlier ones, such as `ensureInit`
     * before `settings`.
     */
    fun init(
        config: TtnetConfig = TtnetConfig()
    ){
        LogDelegator.i(TAG, "init start")

        // init ttnet
        val ttnetDepend = TTNetDependImpl()
        // The depend object is set before `tryInitTTNet` and the same instance is passed to
        // `MonitorReporter`.
        TTNetInit.setTTNetDepend(ttnetDepend)

        //在tryInitTTNet前调用
        initTTnetBoe()

        try {
            // Any failure is logged and rethrown, so `init` stops here and the network stack is
            // never started.
            CronetDependManager.inst().setAdapter(config)
            CronetAppProviderManager.inst().setAdapter(config)
        } catch (e: Throwable) {
            Logger.w("CronetDependAdapter", "load CronetDependManager exception: $e")
            throw e
        }

        TTNetInit.tryInitTTNet(
            AppConfigDelegate.context,
            AppConfigDelegate.application,
            CommonParamsHook(),
            MonitorReporter(ttnetDepend),
            null,
            true
        )

        // Exactly one branch runs; forceInitCronetKernel is skipped on x86 devices, which have no
        // Cronet kernel.
        if (RomDetector.isX86Abi()){
            com.bytedance.ttnet.config.a.cC(
                AppConfigDelegate.application as android.content.Context
            ).bH(true)
        }else{
            TTNetInit.forceInitCronetKernel()
        }

        // account
        RetrofitUtils.b(com.ss.android.account.token.a())

        // Set to verbose whether or not admin mode is on.
        RpcLog.level = LogLevel.VERBOSE

        // interceptor
        val globalRpcInterceptor = GlobalRpcInterceptor()

        // 项目基本配置
        val baseConfig = RpcClient.newConfigBuilder()
            .setBaseUrl(AppNetConst.baseUrl) // 服务器地址
            .build()

        // The client is initialised before the optional business hook below, so that hook can rely
        // on it.
        RpcClient.init(AppConfigDelegate.application, baseConfig)

        // If no `IRpcBizInit` implementation is registered, the safe call skips this step.
        impl(IRpcBizInit::class)?.init()

        // json serialize
        var serializer = JsonSerializeFactory.a()
            .a(CollectionAdapterRegistrar)
            .Is()

        // Called before `settings` is read, so the serializer goes into an initialised client.
        RpcClient.ensureInit()
        RpcClient.settings.setSerializeFactory(serializer)

        // interceptor
        RpcClient.addInterceptor(globalRpcInterceptor as com.bytedance.rpc.a.b)

        // add log Interceptor
        if (AppConfigDelegate.isAdminMode) {
            val rpcLoggingInterceptor = RpcLoggingInterceptor()
            RpcClient.addInterceptor(rpcLoggingInterceptor)
        }

        // transport
        RpcClient.addTransportInterceptor(globalRpcInterceptor as com.bytedance.rpc.transport.k)
        // The same object as above, now used as a Retrofit-level interceptor.
        val retrofitInterceptor = globalRpcInterceptor as com.bytedance.retrofit2.d.a
        // The shared static list is created lazily with double-checked locking, so two threads
        // cannot each create and overwrite it.
        if (RetrofitTransport.interceptors == null) {
            synchronized(RetrofitTransport::class.java) {
                if (RetrofitTransport.interceptors == null) {
                    RetrofitTransport.interceptors = ArrayList(2)
                }
            }
        }
        // The contains check keeps a repeated `init` from adding the same interceptor twice.
        if (!RetrofitTransport.interceptors.contains(retrofitInterceptor)) {
            RetrofitTransport.interceptors.add(retrofitInterceptor)
        }

        LogDelegator.i(TAG, "init over")
    }


    @Throws(IOException::class)
    override fun get(url: String, addCommonParams: Boolean, maxLength: Int, requestHeaders: Map<String, String>?, queryMap: Map<String, String>?): SsResponse<String> {
        // With null headers the list stays empty and the request goes out with no custom headers.
        val headerList = LinkedList<com.bytedance.retrofit2.b.b>()
        // Custom Header
        if (requestHeaders != null) {
            this.proceedRequestHeader(headerList, requestHeaders)
        }
        return ExTTNetworkUtil.executeGet(maxLength, url, headerList, addCommonParams, queryMap)
    }

    @Throws(IOException::class)
    override fun post(url: String, addCommonParams: Boolean, postParams: Map<String, String>, maxLength: Int, requestHeaders: Map<String, String>?): SsResponse<String> {
        val headerList = LinkedList<com.bytedance.retrofit2.b.b>()
        if (requestHeaders != null) {
            this.proceedRequestHeader(headerList, requestHeaders)
        }
        return ExTTNetworkUtil.executePost(maxLength, url, headerList, postParams, addCommonParams)
    }

    @Throws(IOException::class)
    override fun post(url: String, requestHeaders: Map<String, String>?, maxLength: Int, body: ByteArray?): SsResponse<String> {
        val headerList = LinkedList<com.bytedance.retrofit2.b.b>()
        if (requestHeaders != null) {
            this.proceedRequestHeader(headerList, requestHeaders)
        }
        return ExTTNetworkUtil.executePost(maxLength, url, body, headerList, null, null)
    }

    /**
     * Convenience overloads below pass null for headers and query map, which reach the full
     * versions as "none".
     */
    @Throws(IOException::class)
    fun get(url: String, addCommonParams: Boolean, maxLength: Int): SsResponse<String> {
        return get(url, addCommonParams, maxLength, null)
    }

    @Throws(IOException::class)
    fun get(url: String, addCommonParams: Boolean, maxLength: Int,requestHeaders: Map<String, String>?): SsResponse<String> {
        return  get(url, addCommonParams, maxLength, requestHeaders, null)
    }

    @Throws(IOException::class)
    fun post(url: String, addCommonParams: Boolean,  postParams: Map<String, String>,maxLength: Int): SsResponse<String> {
        return post(url,addCommonParams,postParams,maxLength,null)
    }

    @Throws(IOException::class)
    fun post(url:String,maxLength: Int, body:ByteArray): SsResponse<String>{
        return post(url, null,maxLength,body)
    }

    override fun executeDownloadFile(maxLength: Int, url: String, requestHeaders: Map<String, String>?, addCommonParams: Boolean,queryMap: Map<String, String>): SsResponse<TypedInput> {
        val headerList: LinkedList<com.bytedance.retrofit2.b.b> = LinkedList<com.bytedance.retrofit2.b.b>()
        if (requestHeaders != null) {
            this.proceedRequestHeader(headerList, requestHeaders)
        }

        return ExTTNetworkUtil.executeDownloadFile(maxLength, url, headerList, addCommonParams, queryMap)
    }

    /**
     * Each map entry becomes one header object, in the map's iteration order; the lookup cannot
     * miss because the key comes from the same map.
     */
    private fun proceedRequestHeader(headerList: LinkedList<com.bytedance.retrofit2.b.b>, requestHeaders: Map<String, String>) {
        val keys: Set<String> = requestHeaders.keys
        for (key in keys) {
            headerList.add(com.bytedance.retrofit2.b.b(key, requestHeaders[key]))
        }
    }

    @Throws(IOException::class)
    private fun initTTnetBoe() {
        val dirPath = AppConfigDelegate.context.filesDir.absolutePath
        // With no files directory path, the flag is left as it is.
        if (dirPath.isEmpty()) return
        if (AppNetConst.isUsingBoe()) {
            val boeFlagFile = File(dirPath + "/ttnet_boe.flag")
            if (!boeFlagFile.exists()) {
                boeFlagFile.createNewFile()
            }
        } else {
            val boeFlagFile = File(dirPath + "/ttnet_boe.flag")
            if (boeFlagFile.exists()) {
                // Deletion goes through `TaskRunner.runGuarded`, while creation above runs inline
                // and can throw.
                TaskRunner.runGuarded {
                    boeFlagFile.delete()
                }
            }
        }
    }

    /**
     * Hooks into the JSON factory setup and appends `SafeCollectionTypeAdapterFactory`, built with
     * Gson's constructor helper, to the adapter factory list.
     */
    private object CollectionAdapterRegistrar : com.bytedance.rpc.serialize.json.a {
        override fun a(
            constructor: com.google.gson.internal.ConstructorConstructor,
            adapters: MutableList<com.google.gson.TypeAdapterFactory>
        ) {
            adapters.add(SafeCollectionTypeAdapterFactory(constructor))
        }
    }
}
