/*
 * Sends method calls on the path provider channel of a FlutterEngine and turns each reply into a
 * string: "success" with the result, "error" with the code, or "notImplemented". call sleeps and
 * idles the main looper until a reply arrives or five seconds pass. It then returns "no answer",
 * so a silent channel shows up as an assertion mismatch rather than a hang.
 */
package com.bytedance.xg_path_provider

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's plugin registrant attaches the path plugin; its channel answers a path, an unknown method with notImplemented and a bad index with an error. */
@RunWith(RobolectricTestRunner::class)
class XgPathProviderPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(app)

    private fun call(method: String, arguments: Any? = null): String {
        var answer: String? = null
        engine.dartExecutor.send("plugins.flutter.io/path_provider", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        val end = System.currentTimeMillis() + 5000
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer ?: "no answer"
    }

    @Test
    fun answersPathCalls() {
        // Registration comes before any call so that the channel has its handler when the first
        // message is sent.
        GeneratedPluginRegistrant.registerWith(engine)

        // getTemporaryDirectory is expected to answer with the path of the app's cache directory.
        assertEquals("success ${app.cacheDir.path}", call("getTemporaryDirectory"))
        assertEquals("notImplemented", call("getBatteryLevel"))
        // Type 10 is expected to fail, and the error code expected back is the class name of the
        // exception thrown, IllegalArgumentException.
        assertEquals("error java.lang.IllegalArgumentException", call("getExternalStorageDirectories", mapOf("type" to 10)))
    }
}
