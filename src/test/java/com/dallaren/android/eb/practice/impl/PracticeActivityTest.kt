package com.dallaren.android.eb.practice.impl

import com.dallaren.android.eb.launcher.Agreement
import android.os.Looper
import android.widget.FrameLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.ss.android.ex.webview.webx.WebViewExtView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A practice module opens its H5 page (//eb/practice/webview) behind the book's loading cover. */
@RunWith(RobolectricTestRunner::class)
class PracticeActivityTest {
    @Before
    fun setUp() {
        standin.StandInServer.start()
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @Test
    fun practiceOpensItsPageBehindTheLoadingCover() {
        val app = RuntimeEnvironment.getApplication()
        val book = Pb_Service.PicBook().apply { id = "pb-101"; title = "The Red Hen"; tags = mutableListOf() }
        EbPracticeImpl().openPractice(
            app, "class-1", "module-2", "tos", "", false, 2, 1, 1, "",
            BookDetailEventParams("test", null, null, "test"), book
        )
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(PracticeActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val cover = activity.findViewById<FrameLayout>(R.id.l1)
        assertTrue(cover.getChildAt(0) is BookLoadingView)
        val page = shadowOf(activity.findViewById<WebViewExtView>(R.id.adf).getWvContent())
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.contains("/interaction/game?classId=class-1&moduleId=module-2"))
        controller.pause().stop().destroy()
    }
}
