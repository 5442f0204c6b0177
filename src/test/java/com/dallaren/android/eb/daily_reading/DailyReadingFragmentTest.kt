package com.dallaren.android.eb.daily_reading

import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.idleUntil
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dallaren.android.eb.daily_reading.view.PassLevelDialogFragment
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.dallaren.android.eb.daily_reading.unlock.ReadMarkStore
import standin.routes.NetRoutes
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrirex.android.standard.ui.dialog.GradingDialog
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog

class DailyReadingHostActivity : BaseActivity()

/**
 * The daily reading tab: the day's missions from the server as cards; an open card's read button opens
 * the book, a locked card only a toast; the phase picked in the level list goes to the server; the
 * level report shows once after a level's last mission; a first visit's guide shows and the server
 * keeps that it was seen.
 * In name order: the missions change as the tests read books (one a day) and move the server's day on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DailyReadingFragmentTest : HomeScreenTest() {
    private fun open(): Pair<DailyReadingHostActivity, DailyReadingFragment> {
        val activity = Robolectric.buildActivity(DailyReadingHostActivity::class.java).setup().get()
        val fragment = DailyReadingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /** Reads a book through: every module entered. */
    private fun read(book: String) {
        val detail = Pb_Service.getPicbookDetailRxJava(Pb_Service.GetPicbookDetailRequest().apply { id = book }).blockingFirst().data
        for (module in detail.course.modules) {
            Pb_Service.postModuleEnterRxJava(Pb_Service.PostModuleEnterRequest().apply { classId = book; moduleId = module.id }).blockingFirst()
        }
    }

    // the app's toast is a view in its own window
    private fun toasts() = WindowManagerGlobal.getInstance().windowViews.mapNotNull { it.findViewById<TextView>(R.id.a_d)?.text?.toString() }

    private fun report() = Pb_Service.getDailyMissionReportRxJava(Pb_Service.GetDailyMissionReportRequest()).blockingFirst().data

    @Test
    fun missionCardsShowAndTheOpenOneOpensItsBook() {
        val (activity, fragment) = open()
        val cards = fragment.requireView().findViewById<ViewPager2>(R.id.ad0)
        HomeTests.waitFor { (cards.adapter?.itemCount ?: 0) > 0 }

        // Today's book is open, the next one locked behind it; its card's cover is drawn inside the card.
        assertEquals(0, cards.currentItem)
        HomeTests.waitFor { (cards.findViewWithTag<View>("card_view_0")?.width ?: 0) > 0 }
        val card = cards.findViewWithTag<View>("card_view_0")
        val cover = card.findViewById<View>(R.id.fr)
        val (cardAt, coverAt) = IntArray(2).also { card.getLocationInWindow(it) } to IntArray(2).also { cover.getLocationInWindow(it) }
        val drawn = cover.width * cover.scaleX
        assertTrue(drawn > card.width / 2 && coverAt[0] >= cardAt[0] && coverAt[0] + drawn <= cardAt[0] + card.width + 1)
        val read = fragment.requireView().findViewById<Button>(R.id.cw)
        HomeTests.waitFor { read.isEnabled }
        read.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.dallaren.android.eb.followread.detail.BookDetailActivity", opened.component?.className)
        val firstBook = com.airbnb.mvrx.withState(fragment.viewModel) { it.dailyData[0].mission.bookId }
        assertEquals(firstBook, opened.getStringExtra("book_id"))

        // A locked card opens nothing: a toast says why.
        cards.findViewWithTag<View>("card_view_1").performClick()
        HomeTests.waitFor { activity.getString(R.string.i1) in toasts() }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun readTodayTheBookLeavesTheNextLockedTillTomorrowAndItsLockShakes() {
        read("pb-101")
        val (activity, fragment) = open()
        val cards = fragment.requireView().findViewById<ViewPager2>(R.id.ad0)
        // The 'has read' guide: the read book's card first, then a scroll to the locked one, whose lock
        // shakes. The guide scrolls 200 ms of real time after it sets the cards, which a busy host can let
        // pass within the idle that shows them: the pager's own calls tell the pages in their order. The
        // host runs animations through at once, and the shake leaves the lock at rest: moved aside as the
        // scroll begins, the lock is back in place once it has shaken.
        val pages = mutableListOf<Int>()
        var lock: View? = null
        cards.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pages += position
                if (position == 1) lock = cards.findViewWithTag<View>("card_view_1")?.findViewById<View>(R.id.ni)?.apply { translationX = 5f }
            }
        })
        idleUntil("the guide's scroll to the locked card and its lock's shake") { lock?.translationX == 0f }
        assertEquals(listOf(0, 1), pages)
        assertTrue(ReadMarkStore.isBookMarked(2, 1, "pb-101"))
        assertFalse(fragment.requireView().findViewById<Button>(R.id.cw).isEnabled)

        // The day's book is read: the locked one opens tomorrow.
        cards.findViewWithTag<View>("card_view_1").performClick()
        HomeTests.waitFor { activity.getString(R.string.i2) in toasts() }
    }

    @Test
    fun thePickedPhaseGoesToTheServerAndTheMissionsReload() {
        // Phase A's two books read, a day later the user is on phase B's first.
        read("pb-101")
        read("pb-102")
        NetRoutes.nextDay()
        val (_, fragment) = open()
        val books = { com.airbnb.mvrx.withState(fragment.viewModel) { state -> state.dailyData.map { it.mission.bookId } } }
        HomeTests.waitFor { books() == listOf("pb-103") }
        val chip = fragment.requireView().findViewById<TextView>(R.id.hm)
        HomeTests.waitFor { chip.text.startsWith("L") }
        fragment.requireView().findViewById<View>(R.id.hl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = fragment.changeLevelPopWindow.popupWindow!!
        assertTrue(popup.isShowing)
        val phases = popup.contentView.findViewById<RecyclerView>(R.id.a0_)
        HomeTests.waitFor { phases.findViewHolderForAdapterPosition(5) != null }
        val phase = { i: Int -> phases.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.sv) }
        // Phases past the latest unlocked mission's are locked: tapping one changes nothing.
        assertEquals("F阶段", phase(5).text.toString())
        assertFalse(phase(5).isEnabled)
        phase(5).performClick()
        assertTrue(popup.isShowing)

        // The reloaded missions mark the position as loaded: clear it to see the answer of the change.
        fragment.hasLoadedPosition = false
        fragment.isFirstResume = false
        phase(0).performClick()
        assertFalse(popup.isShowing)
        HomeTests.waitFor { fragment.hasLoadedPosition && fragment.isFirstResume }
        HomeTests.waitFor { books() == listOf("pb-101", "pb-102") }
    }

    @Test
    fun theLevelReportComesBackWhenThePageIsRecreated() {
        val controller = Robolectric.buildActivity(DailyReadingHostActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, DailyReadingFragment()).commitNow()
        val tag = PassLevelDialogFragment::class.java.simpleName
        HomeTests.waitFor { controller.get().supportFragmentManager.findFragmentByTag(tag)?.view != null }

        // a rotation: the fragment manager makes the report anew from its class
        val again = controller.recreate().get()
        val dialog = { again.supportFragmentManager.findFragmentByTag(tag) as PassLevelDialogFragment? }
        HomeTests.waitFor { dialog()?.view != null }
        assertEquals("L2-A阶段", dialog()!!.requireView().findViewById<TextView>(R.id.sl).text.toString())
    }

    @Test
    fun theLevelsLastMissionReadBringsItsReportOnceMarkedRead() {
        // At level 3, whose one mission the stand-in opens from the start, the child reads it.
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 3 }).blockingFirst()
        read("pb-104")
        val (activity, _) = open()
        val dialog = { activity.supportFragmentManager.findFragmentByTag(PassLevelDialogFragment::class.java.simpleName) as PassLevelDialogFragment? }
        HomeTests.waitFor { dialog()?.view != null }
        // the celebration plays on, then the result panel fades in
        HomeTests.waitFor { dialog()!!.requireView().findViewById<View>(R.id.a0f).alpha == 1f }
        assertEquals("L4-A阶段", dialog()!!.requireView().findViewById<TextView>(R.id.sl).text.toString())
        assertEquals("1", dialog()!!.requireView().findViewById<TextView>(R.id.hw).text.toString())
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 2 }).blockingFirst()

        dialog()!!.requireView().findViewById<View>(R.id.pl).performClick()
        HomeTests.waitFor { report()?.id.isNullOrEmpty() }
        // The tab reloads after the dialog: the report, read, does not come back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(dialog())
    }

    @Test
    fun aFirstVisitRunsTheWordGuideAndTheServerKeepsItWasSeen() {
        // A user at level 3, where the stand-in has one book (the tab opens on its open card), visits the tab first.
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 3 }).blockingFirst()
        val update = Pb_Service.PostUserInteractionUpdateRequest().apply { isFirstEnterDailyMissionTab = true }
        Pb_Service.postUserInteractionUpdateRxJava(update).blockingFirst()
        try {
            open()
            // The word guide runs over the open card (shown once the card's cover has its size) and
            // tells the server the tab was visited; the next visit reads that back.
            val seen = { Pb_Service.getUserInteractionGetRxJava(Pb_Service.GetUserInteractionGetRequest()).blockingFirst().data }
            HomeTests.waitFor { !seen().isFirstEnterDailyMissionTab }
        } finally {
            // the server is shared by the tests: put the user back
            Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 2 }).blockingFirst()
        }
    }

    /** The level changed by reading (the event with its "read" entry): the child's level fetched, the level-up dialog and its animation. */
    @Test
    fun whenReadingChangesTheLevelTheLevelUpDialogShows() {
        open()
        LiveEventBus.get<Any?>("EVENT_UPDATE_USER_LEVEL").post(JSONObject().put("PARAMS_ENTER_FROM", "read"))
        HomeTests.waitFor { (ShadowDialog.getLatestDialog() as? GradingDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as GradingDialog
        HomeTests.waitFor { dialog.findViewById<LottieAnimationView>(R.id.lv).composition != null }
    }
}
