package com.dallaren.android.eb.home.impl

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.DailyReadingFragment
import com.dallaren.android.eb.extension.fragment.EbExtendTabFragment
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home_api.HomeApi
import com.dallaren.android.eb.homepage.main.fragment.HomepageFragmentV2
import com.dallaren.android.eb.homepage.main.fragment.HomepageRecommendFragment
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.task.AppLifeCycleInitTask
import com.selrirex.android.biz.DeepLinkManagerDelegate
import com.selrirex.android.biz.praise.PraiseDialog
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.standard.ui.dialog.CommonOperateDialog
import com.ss.android.update.appAtVersion
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main tab host: it opens on the home tab, the tab service (HomeApi from the service table)
 * switches the tab, an update shows its dialog; with none, the home page's operation popup shows,
 * is recorded on the server and its tab link picks the tab; a finished video asks for praise once;
 * a claimed gift shows the welfare bubble; a page's "go home" brings the running tab host back, which opens a link's book.
 */
class MainActivityTest : HomeScreenTest() {
    override fun services() {
        // The child reaches the tab host once the agreement is accepted (super.services): the start's
        // tasks (the scheduler's periods, the queue the home dialogs wait in) have run.
        super.services()
        // The start's task that tracks the activities (the queue the home dialogs wait in) runs once
        // a process; the host keeps the class's statics across its tests, so it tracks this app too.
        AppLifeCycleInitTask().run()
    }

    @Test
    fun opensOnHomeAndTheTabServiceSwitchesTabs() {
        // The app is older than the stand-in's newest version.
        appAtVersion(100)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val shown = { activity.supportFragmentManager.fragments.filter { it.id == R.id.u9 && !it.isHidden } }
        HomeTests.waitFor { shown().singleOrNull() is HomepageFragmentV2 }
        // The home tab's icon gives way to its animation.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.mk).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.a50).visibility)

        val home = shown().single()
        ServiceManager.getService(HomeApi::class.java).switchToTabByUrl(home, "eb4823://tab/daily_reading")
        HomeTests.waitFor { shown().singleOrNull() is DailyReadingFragment }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mk).visibility)
        assertTrue(home.isHidden)
        // The extension tab's button picks that tab.
        activity.findViewById<View>(R.id.lk).performClick()
        HomeTests.waitFor { shown().singleOrNull() is EbExtendTabFragment }

        // The update check on resume shows the update dialog; closed, it holds back no later check.
        HomeTests.waitFor { activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") != null }
        (activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as DialogFragment).dismiss()
        // Back sends the app to the background: the home screen opens, the tab host stays.
        activity.onBackPressed()
        val launcher = shadowOf(activity).nextStartedActivity
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(activity.isFinishing)
        // the daily reading tab's pass-level dialog closes with the activity
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoUpdateTheOperationPopupShowsIsRecordedAndItsTabLinkPicksTheTab() {
        val request = Pb_Service.GetHomePopupGetRequest().apply { tabId = "tab-read" }
        assertTrue(Pb_Service.getHomePopupGetRxJava(request).blockingFirst().data.isNotEmpty())
        // The app is up to date (the stand-in's newest version), so no update dialog comes first.
        appAtVersion(2000)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val home = activity.supportFragmentManager.fragments.first { it is HomepageFragmentV2 }
        HomeTests.waitFor { home.childFragmentManager.fragments.any { it is HomepageRecommendFragment && it.view != null } }
        // The first arrival's update check finds none (it answers before the page is made): the
        // shown page asks for its popups and shows the first.
        HomeTests.waitFor { ShadowDialog.getLatestDialog() is CommonOperateDialog }
        HomeTests.waitFor { Pb_Service.getHomePopupGetRxJava(request).blockingFirst().data.isEmpty() }
        // The popup links to eb4823://tab/daily_reading: its tap picks that tab.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.f2).performClick()
        HomeTests.waitFor { activity.supportFragmentManager.fragments.any { it is DailyReadingFragment && !it.isHidden } }
        assertTrue(home.isHidden)
        controller.pause().stop().destroy()
    }

    @Test
    fun aFinishedVideoAsksForPraiseOnceOnTheNextResume() {
        appAtVersion(2000)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The song player marks a finished video so.
        PraiseFlagBit.setFlagMap("video_play", true)
        controller.pause().resume()
        HomeTests.waitFor { ShadowDialog.getLatestDialog() is PraiseDialog }
        val praise = ShadowDialog.getLatestDialog()
        praise.dismiss()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertSame(praise, ShadowDialog.getLatestDialog())
        controller.pause().stop().destroy()
    }

    @Test
    fun onceTheGiftIsClaimedTheWelfareBubbleShowsUntilTheMineTabIsTapped() {
        // The new user's gift is claimed (or was, by an earlier test: then the claim is refused).
        Pb_Service.postUserGgkSubmitRxJava(Pb_Service.PostUserGgkSubmitRequest().apply { device = 1 }).blockingFirst()
        appAtVersion(2000)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val bubble = activity.findViewById<View>(R.id.k5)
        // The home page asks for the welfare state on resume and tells the tab host.
        HomeTests.waitFor { bubble.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lr).visibility)
        activity.findViewById<View>(R.id.v2).performClick()
        assertEquals(View.GONE, bubble.visibility)
        // A page above it (the gift's close, the recommended books, the sign-in, the game) goes home:
        // the running host takes the intent and comes back on its home tab, and opens the book of a
        // link that the launcher above it read.
        controller.pause().stop()
        shadowOf(activity).clearNextStartedActivities()
        SmartRouter.buildRoute(activity, "//ggl/home/app_home").open()
        val intent = shadowOf(activity).nextStartedActivity
        DeepLinkManagerDelegate.resolveDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("eb4823://book/detail?book_id=pb-101")))
        controller.newIntent(intent).restart().resume()
        HomeTests.waitFor { activity.supportFragmentManager.fragments.any { it is HomepageFragmentV2 && !it.isHidden } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(BookDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // It does so, and no second is made, as the manifest keeps one (singleTask).
        val info = activity.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name to ActivityInfo.LAUNCH_SINGLE_TASK, info.name to info.launchMode)
        controller.pause().stop().destroy()
    }
}
