package com.ss.android.ex.webview.webx

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.appcontext.TestServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement

/**
 * The web page screen, opened through the app's router as its pages open it (its loading and error
 * states: WebViewExtViewTest, on the same layout).
 */
class WebxWebViewActivityTest : StandInTest() {

    @Test
    fun routeOpensThePageWithItsTitleAndBackClosesIt() {
        Agreement.accept()
        SmartRouter.configRouter("eb4823")
        SmartRouter.init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SmartRouter.buildRoute(home, "//web/main")
            .withParam("url", "https://h5.example.com/ebh5/museum")
            .withParam("title", "Reading")
            .open()
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(WebxWebViewActivity::class.java, intent).setup()
        val activity = screen.get()

        val page = activity.findViewById<WebViewExtView>(R.id.adf).wvContent
        assertEquals("https://h5.example.com/ebh5/museum?nativePlayAudio=true", shadowOf(page).lastLoadedUrl)
        assertEquals("Reading", activity.findViewById<TextView>(R.id.a_b).text.toString())

        // back: the page has no back handler of its own and no history, so the screen closes
        activity.onBackPressed()
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("false")
        // the screen closes a moment later, on the main thread
        TestServices.waitFor { activity.isFinishing }
    }
}
