package com.dallaren.android.eb.followread.detail

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dallaren.android.appcontext.TestServices
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.eb.R
import com.dallaren.android.eb.practice.api.IEbLegoResFetcher
import com.dallaren.android.eb.practice.api.IEbPracticeApi
import com.dallaren.android.eb.practice.impl.EbPracticeImpl
import com.dallaren.android.eb.practice.impl.lego.LegoResourceFetcher
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.task.CourseResourceManagerInitTask
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import standin.StandInServer

/** The book detail page (//book/detail) shows the book the server describes. */
@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Before
    fun setUp() {
        TestServices.register()
        // the signed-out user, the stores and the RPC client, as the app's start sets them up
        AccountServices.register()
        // as the app's service table: the practice module the page can open and its data fetcher
        ServiceManager.registerService(IEbPracticeApi::class.java, EbPracticeImpl())
        ServiceManager.registerService(IEbLegoResFetcher::class.java, LegoResourceFetcher)
        // the start's task that sets up the resource store the page preloads the practice into
        CourseResourceManagerInitTask().run()
    }

    @Test
    fun theBooksTitleIsShown() {
        // The page's loading animation repeats without end; frames wait for the test's clock
        // instead of moving it on each frame, so idling the main looper returns; the test moves
        // the clock as it waits.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), BookDetailActivity::class.java)
            .putExtra("book_id", "pb-101")
            .putExtra("enter_from", "test")
        val controller = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        var title = ""
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            title = activity.findViewById<TextView>(R.id.bookName).text.toString()
            if (title.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals("The Red Hen", title)
        controller.pause().stop().destroy()
    }
}
