/*
 * Hosts a Flutter screen inside a native activity. onCreate calls
 * FlutterBridgeService.initFlutter, rewrites the launching intent's route and params extras, and
 * hands the extras to a MyFlutterFragment placed in bridge_container. Back presses are sent to
 * Dart over ChannelBridge's channel instead of reaching the base activity. onResume adjusts the
 * status bar flags and may show a praise dialog. onCreate, onResume, the permission callback and
 * onBackPressed first ask PatchProxy, and they return early when it reports the call as supported.
 */
package com.dallaren.android.eb.flutter

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.dallaren.android.eb.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.util.UrlUtils2
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.flutter.bridge.ChannelBridge
import com.dallaren.android.eb.flutter.bridge.MyFlutterFragment
import com.dallaren.android.eb.flutter.bridge.api.FlutterBridgeService
import com.ss.android.common.app.permission.PermissionsManager

class FlutterContainerActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in onCreate after the patch check, so onBackPressed tests isInitialized before
     * it sends anything to Dart.
     */
    private lateinit var fragment: MyFlutterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onCreate", true)
        // When PatchProxy reports support, the whole body is skipped, including super.onCreate.
        // The trace is closed before returning so its start and end stay paired.
        val isSupported = PatchProxy.proxy(
            arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2317
        ).isSupported
        if (isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onCreate", false)
            return
        }
        // Runs before super.onCreate, so Flutter is initialized before the base activity setup and
        // before the fragment is created.
        FlutterBridgeService.initFlutter(AppConfigDelegate.application)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bridge_container)
        fragment = MyFlutterFragment()
        // refreshArguments runs before arguments is taken from intent.extras, so the fragment
        // receives the rewritten route, params and viewToken extras.
        fragment.apply {
            refreshArguments()
            arguments = intent.extras
            Log.d("Flutter", "extras=${intent.extras}")
        }
        //将FlutterFragment作为FrameLayout添加到当前布局
        supportFragmentManager
            .beginTransaction()
            .add(R.id.bridge_container, fragment)
            .commit()
        ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onCreate", false)
    }

    // Normalizes the "route" extra and collects the uri query and intent extras into "params"
    private fun refreshArguments() {
        val isSupported = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 2322
        ).isSupported
        if (isSupported) return
        // Captured before any putExtra call and used only for the params check and the final log.
        val extras = intent.extras
        val oldRoute = intent.getStringExtra("route")
        Log.d("Flutter", "oldRoute=$oldRoute")
        // With no route extra, the route is built from the data uri: host home and path /detail
        // give /home/detail.
        if (oldRoute == null) {
            val uriHost = intent.data?.host
            val uriPath = intent.data?.path
            Log.d("Flutter", "uriHost=$uriHost, uriPath=$uriPath")
            intent.putExtra("route", "/${uriHost}${uriPath}")
        } else {
            var newRoute = oldRoute
            // A route such as //home/page loses only its first slash and becomes /home/page, while
            // /home/page is kept as it is.
            if (oldRoute.startsWith("//")) {
                newRoute = oldRoute.replaceFirst("/", "")
            }
            intent.putExtra("route", newRoute)
        }
        val paramsTm = extras?.get("params")
        Log.d("Flutter", "paramsTm=$paramsTm")
        // An existing params extra is left untouched; otherwise a new one is assembled.
        if (paramsTm == null) {
            val params = hashMapOf<String, Any?>()
            // Query parameters parsed from the full data string go in first.
            intent.dataString?.let { UrlUtils2.getQueryParams(it) }?.let { map ->
                params.putAll(map)
            }
            // Re-reads the extras after the route was rewritten, so route is copied too. Each
            // non-null extra overwrites a query parameter with the same key: query id=1 and extra
            // id=2 leave id=2.
            intent.extras?.let { bundle ->
                val keys = bundle.keySet()
                keys?.forEach { key ->
                    bundle[key]?.let { value ->
                        params[key] = value
                    }
                }
            }
            Log.d("Flutter", "params=$params")
            // Stored as a HashMap, which putExtra accepts as a Serializable.
            intent.putExtra("params", params)
        }
        // Set on every call, whether or not params already existed.
        intent.putExtra("viewToken", packageName)
        Log.d("Flutter", "intent=$extras")
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onResume", true)
        // A supported patch skips super.onResume and everything below it.
        val isSupported = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2318).isSupported
        if (isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onResume", false)
            return
        }
        super.onResume()
        // A zero delay still defers these window changes until after onResume returns. They run on
        // the looper of the thread that created the Handler.
        Handler().postDelayed({
            // Let the window draw the status bar background, with dark status bar icons on M and above
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Light status bar icons need API 23. Below that, only the translucent flag is cleared
            // and the background flag added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }, 0)

        // The same finish_record key is checked and passed to showPraiseDialog, which runs 500 ms
        // later through postDelayAction.
        if (PraiseFlagBit.getAndClearFlagMap("finish_record")) {
            postDelayAction(500L) {
                showPraiseDialog("finish_record")
            }
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onResume", false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val isSupported = PatchProxy.proxy(
            arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 2320
        ).isSupported
        if (isSupported) return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request codes whose upper 16 bits are zero reach PermissionsManager: code 5 passes,
        // while 0x10005 shifts to 1 and is skipped.
        if (requestCode shr 16 and 0x0000FFFF == 0) {
            // An empty permissions array is not forwarded.
            if (permissions.isEmpty()) return
            PermissionsManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
        }
    }

    override fun onBackPressed() {
        val isSupported = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2319).isSupported
        if (isSupported) return
        // super.onBackPressed is never called. Back is sent to Dart as onBackPress with no
        // arguments, and nothing happens if onCreate never reached the fragment assignment.
        if (::fragment.isInitialized) {
            ChannelBridge.channel.invokeMethod("onBackPress", null)
        }
    }

    /**
     * Lets other code run the base class onStop directly, since the override below does not call
     * super.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // Stopping is handed to FlutterPreDrawHelper with this activity, and no super call happens
        // here.
        FlutterPreDrawHelper.dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.flutter.FlutterContainerActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
