package com.dallaren.android.eb.account

import android.os.Looper
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.loginroute.LoginAuthInterceptor
import com.dallaren.android.eb.loginroute.NeedLoginInterceptor
import java.time.Duration
import standin.routes.AppUserRoutes
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.rpc.RpcClient
import com.dallaren.android.CommonServices
import com.dallaren.android.eb.account.api.IAccountManager
import com.dallaren.android.eb.account.api.user.IUserManager
import com.dallaren.android.eb.account.user.UserManager
import com.dallaren.android.eb.config.HostApiImpl
import com.dallaren.android.eb.config.LocalStoreUserIdManager
import com.dallaren.android.eb.store.ExStore
import com.dallaren.android.eb.store.LocalStoreImpl
import com.dallaren.android.eb.store.api.ExStoreDelegator
import com.dallaren.android.eb.store.api.IExStore
import com.dallaren.android.eb.store.api.IExPath
import com.dallaren.android.eb.store.ExPathImpl
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.eb.store.api.ILocalStoreManager
import com.melbelor.android.edu.env.EnvManager
import com.melbelor.android.edu.env.api.IEnvManager
import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.api.IHostApi
import com.selrirex.android.network.ttnet.AppNetConst
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account's services as the app's ServiceLocator hands them out (until it is in the build),
 * the local store as LocalStoreInitTask sets it up, and the RPC client as the network task does.
 */
object AccountServices {
    fun register() {
        CommonServices.register()
        ServiceManager.registerService(IEnvManager::class.java, EnvManager.getInstance())
        ServiceManager.registerService(IHostApi::class.java, HostApiImpl())
        ServiceManager.registerService(IAppNetConst::class.java, AppNetConst.getInst())
        ServiceManager.registerService(ILocalStoreManager::class.java, LocalStoreUserIdManager())
        ServiceManager.registerService(ILocalStoreApi::class.java, LocalStoreImpl())
        ServiceManager.registerService(IAccountManager::class.java, AccountManagerImpl2.getInst())
        ServiceManager.registerService(IUserManager::class.java, UserManager.getInst())
        ServiceManager.registerService(IExStore::class.java, ExStore())
        ServiceManager.registerService(IExPath::class.java, ExPathImpl())
        ExStoreDelegator.init(RuntimeEnvironment.getApplication())
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.baseUrl).build())
    }

    /**
     * What the account and router start-up tasks do: the account manager and user manager started,
     * the router with its login interceptors, and the activity monitor the toasts find their
     * screen through.
     */
    fun start() {
        register()
        AccountManagerDelegator.init()
        AccountManagerDelegator.startPollingAndMonitor()
        UserManagerDelegator.init()
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(AppLifecycleMonitor.instance)
        SmartRouter.configRouter("eb4823")
        SmartRouter.init(app)
        SmartRouter.addInterceptor(object : com.bytedance.router.c.a {
            override fun c(routeIntent: com.bytedance.router.RouteIntent): Boolean {
                routes += routeIntent.url
                return false
            }

            override fun d(context: android.content.Context, routeIntent: com.bytedance.router.RouteIntent) = false
        })
        SmartRouter.addInterceptor(NeedLoginInterceptor())
        SmartRouter.addInterceptor(LoginAuthInterceptor())
    }

    /** Every route the app opens, in order (seen before the router resolves it). */
    val routes = mutableListOf<String>()

    /**
     * Signs the number in with the SMS code the stand-in server sends it, through the account
     * SDK's API as the phone sign-in does, and waits for the user info.
     */
    fun signIn(mobile: String) {
        val api = com.bytedance.sdk.account.c.d.co(RuntimeEnvironment.getApplication())
        var sent = false
        api.a(mobile, 24, 0, null, -1, 0, null, null, mutableMapOf(), object : com.bytedance.sdk.account.e.b.a.b() {
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>?) {
                sent = true
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {
                throw AssertionError("no code sent: $error ${response.errorMsg}")
            }
        })
        waitFor("the code") { sent }
        api.a(mobile, AppUserRoutes.inbox(mobile), null, object : com.bytedance.sdk.account.e.b.a.a() {
            override fun f(response: com.bytedance.sdk.account.a.a.b?) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>, error: Int) {
                throw AssertionError("sign-in refused: $error ${response.errorMsg}")
            }
        })
        waitFor("the user info after the sign-in") { UserManagerDelegator.getUserInfo() != null }
    }

    /** Runs the main looper for the given time, letting background work land. */
    fun idle(ms: Long) {
        for (t in 0 until ms step 50) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The text of the toast showing, if any. */
    fun toastText(): String? = WindowManagerGlobal.getInstance().windowViews
        .mapNotNull { it.findViewById<TextView>(R.id.a_d) }
        .firstOrNull { it.isAttachedToWindow }?.text?.toString()

    /** Runs the main looper until done() holds, failing after about six seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("timed out waiting for $what")
    }
}
