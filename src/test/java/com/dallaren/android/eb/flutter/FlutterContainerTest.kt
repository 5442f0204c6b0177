/*
 * Registers the bridge and environment services, starts the router, opens the works route from a
 * plain activity and builds the Flutter container from the intent that route started. The test
 * then sends method calls on the engine's app channel as the Flutter page would, checks each
 * answer, and asks the engine's registry for the loading platform view. The steps run in a fixed
 * order: the services and router are set up before the route opens, and the container gets the
 * captured intent, so the route shows up in that intent's extras.
 */
package com.dallaren.android.eb.flutter

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.flutter.bridge.FlutterServiceImpl
import com.dallaren.android.eb.flutter.bridge.MyFlutterFragment
import com.dallaren.android.eb.flutter.bridge.api.IFlutterBridgeService
import com.melbelor.android.edu.env.EnvManager
import com.melbelor.android.edu.env.api.IEnvManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement

/** The Flutter container, opened by the routes the app's pages use, and its app channel. */
class FlutterContainerTest : StandInTest() {

    @Test
    fun worksRouteOpensTheContainerWhoseChannelAnswersTheFlutterPage() {
        Agreement.accept()
        // as the app's service table hands them out
        ServiceManager.registerService(IFlutterBridgeService::class.java, FlutterServiceImpl.getInst())
        ServiceManager.registerService(IEnvManager::class.java, EnvManager.getInstance())
        SmartRouter.configRouter("eb4823")
        SmartRouter.init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SmartRouter.buildRoute(home, "//mine/works").open()
        // The route is opened from home, so the intent it starts is read from home's shadow.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FlutterContainerActivity::class.java.name, intent.component!!.className)

        val container = Robolectric.buildActivity(FlutterContainerActivity::class.java, intent).setup().get()
        // the page the route names
        assertEquals("/mine/works", container.intent.getStringExtra("route"))
        // single() fails unless the container holds exactly one fragment.
        val page = container.supportFragmentManager.fragments.single() as MyFlutterFragment
        val engine = page.flutterEngine

        // the Flutter page calls the app channel
        fun call(method: String, args: Map<String, Any>? = null): Any? {
            // If the channel has not replied by the time send returns, this placeholder is what
            // the function returns.
            var answer: Any? = "no answer"
            engine.dartExecutor.send("eb.flutter/appInfo", MethodCall(method, args), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                // An error is returned as its code, so a failing call shows that code in the
                // assertion message.
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
                override fun notImplemented() { answer = "not implemented" }
            })
            return answer
        }
        assertEquals(false, call("isBoe"))
        assertEquals(false, call("isPad"))
        assertEquals(true, call("showToast", mapOf("info" to "saved")))
        // The URL is expected to come back unchanged.
        assertEquals("https://cdn.example.com/a.png", call("getRealUrl", mapOf("url" to "https://cdn.example.com/a.png")))

        // its loading view is a platform view the page can create
        assertNotNull(engine.platformViewRegistry.createView(container, "eb_flutter/loading_view", 1, null))
    }
}
