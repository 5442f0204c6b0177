package com.dallaren.android.eb.homepage.main.fragment

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.activity.VideoPlayActivity
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.homepage.main.activity.UgcWorkDetailActivity
import com.dallaren.android.eb.homepage.main.view.AwardViewModel
import com.dallaren.android.eb.homepage.main.view.BooksTwoLinesViewModel
import com.dallaren.android.eb.homepage.main.view.BooksTwoLinesView
import com.dallaren.android.eb.homepage.main.bean.BookListData
import android.widget.FrameLayout
import android.view.LayoutInflater
import com.dallaren.android.eb.homepage.main.view.CourseAdViewModel
import com.dallaren.android.eb.homepage.main.view.EverybodyReadingViewModel
import com.dallaren.android.eb.homepage.main.view.FavoriteBookListViewModel
import com.dallaren.android.eb.homepage.main.view.FunnyRecordListViewModel
import com.dallaren.android.eb.homepage.main.view.HomeBottomViewModel_
import com.dallaren.android.eb.homepage.main.view.ImmersiveBannerViewModel
import com.dallaren.android.eb.homepage.main.view.KingKongViewModel
import com.dallaren.android.eb.homepage.main.view.JoinMembershipView
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookViewModel
import com.dallaren.android.eb.homepage.main.view.PublishingHouseViewModel
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesViewModel
import com.dallaren.android.eb.homepage.main.view.SongViewModel
import com.dallaren.android.eb.homepage.main.view.banner.BannerCarouselModel
import com.selrirex.android.common.ui.modelview.SpaceModel
import com.dallaren.android.eb.museum.BookMuseumActivity
import com.dallaren.android.eb.series.BookSeriesActivity
import com.ss.android.ex.webview.webx.WebxWebViewActivity
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.homepage.main.dialog.NewComerMissionDialog
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.task.AppLifeCycleInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.routes.AppHomeRoutes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The feed page: each section of the server's home data renders, and its click opens what its
 * handler names (web page, router path, book series, UGC work, song player, book detail).
 */
class HomepageRecommendFragmentTest : HomeScreenTest() {

    private lateinit var host: ActivityController<HomeHostActivity>
    private lateinit var home: HomepageFragmentV2

    /** The home tab in a host, showing the page of the given tab; returns the page's list. */
    private fun page(tab: Int): RecyclerView {
        host = Robolectric.buildActivity(HomeHostActivity::class.java).setup()
        val activity = host.get()
        home = HomepageFragmentV2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val pages = home.requireView().findViewById<ViewPager2>(R.id.mi)
        idleUntil("the tabs", realPace) { (pages.adapter?.itemCount ?: 0) > tab }
        pages.setCurrentItem(tab, false)
        val shown = { home.childFragmentManager.fragments.firstOrNull { it is HomepageRecommendFragment && it.tabId == tabIds[tab] && it.view != null } }
        idleUntil("the tab's page", realPace) { shown() != null }
        val rows = shown()!!.requireView().findViewById<RecyclerView>(R.id.a0_)
        idleUntil("the page's sections", realPace) { models(rows).any { it is HomeBottomViewModel_ } }
        return rows
    }

    /** A step of the looper's clock a round that keeps it behind the real one (idleUntil sleeps 20 ms a round). */
    private val realPace = Duration.ofMillis(20)

    private val tabIds = listOf("tab-read", "tab-songs")

    private fun models(rows: RecyclerView) = (rows.adapter as? EpoxyControllerAdapter)?.copyOfModels ?: emptyList<EpoxyModel<*>>()

    /** The shown view of the page's first model of that class. */
    private fun viewOf(rows: RecyclerView, type: Class<*>): View {
        val position = models(rows).indexOfFirst { type.isInstance(it) }
        assertTrue("no ${type.simpleName}", position >= 0)
        rows.scrollToPosition(position)
        // the shown view is bound to the page's current model
        HomeTests.waitFor { (rows.findViewHolderForAdapterPosition(position) as? EpoxyViewHolder)?.model == models(rows)[position] }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Laid out after the adapter's last change. */
    private fun settled(list: RecyclerView) = !list.hasPendingAdapterUpdates() && !list.isLayoutRequested

    /** The first item of a section's inner list. */
    private fun firstItem(section: View, list: Int): View {
        val inner = section.findViewById<ViewGroup>(list)
        HomeTests.waitFor { (inner !is RecyclerView || settled(inner)) && inner.childCount > 0 }
        return inner.getChildAt(0)
    }

    private fun opened(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun assertOpened(activity: Class<*>): Intent {
        val intent = opened()!!
        assertEquals(activity.name, intent.component?.className)
        return intent
    }

    @Test
    fun theReadTabShowsEachSectionAndItsClickOpensWhatItsHandlerNames() {
        val rows = page(0)
        val shown: List<Class<*>> = models(rows).map { it.javaClass }
        for (section in listOf(EverybodyReadingViewModel::class.java, ReadingSeriesViewModel::class.java,
                BannerCarouselModel::class.java, KingKongViewModel::class.java, BooksTwoLinesViewModel::class.java,
                FavoriteBookListViewModel::class.java, PublishingHouseViewModel::class.java,
                FunnyRecordListViewModel::class.java, CourseAdViewModel::class.java, LimitedFreeBookViewModel::class.java)) {
            assertTrue("${section.simpleName} in $shown", shown.contains(section))
        }
        // The banner block leads the page: its top spacing below the tab strip, then the carousel.
        assertEquals(listOf(SpaceModel::class.java, BannerCarouselModel::class.java), shown.take(2))

        // The "Books for you" row's arrow opens its series.
        viewOf(rows, EverybodyReadingViewModel::class.java).findViewById<View>(R.id.ln).performClick()
        assertEquals("topic-3", assertOpened(BookSeriesActivity::class.java).getStringExtra("id"))
        // A banner with a web address opens the web page full screen.
        val banners = viewOf(rows, BannerCarouselModel::class.java) as RecyclerView
        HomeTests.waitFor { banners.childCount > 0 }
        banners.getChildAt(0).performClick()
        val web = assertOpened(WebxWebViewActivity::class.java)
        assertTrue(web.getStringExtra("url")!!.startsWith("https://www.standin/ebh5/summer"))
        // A top tag with a router path opens that screen.
        firstItem(viewOf(rows, KingKongViewModel::class.java), R.id.tb).performClick()
        assertOpened(BookMuseumActivity::class.java)
        // A book list of the favourites opens its series.
        firstItem(viewOf(rows, FavoriteBookListViewModel::class.java), R.id.dl).performClick()
        assertEquals("topic-1", assertOpened(BookSeriesActivity::class.java).getStringExtra("id"))
        // A funny record shows its length (42 s) and opens the work.
        val record = firstItem(viewOf(rows, FunnyRecordListViewModel::class.java), R.id.a1i)
        assertEquals("00:42", record.findViewById<android.widget.TextView>(R.id.duration).text.toString())
        record.findViewById<View>(R.id.a04).performClick()
        assertOpened(UgcWorkDetailActivity::class.java)
        // The course ad opens its web page.
        viewOf(rows, CourseAdViewModel::class.java).findViewById<View>(R.id.root).performClick()
        assertEquals("https://www.standin/ebh5/course", assertOpened(WebxWebViewActivity::class.java).getStringExtra("url"))
        // A limited-free book opens its detail.
        firstItem(viewOf(rows, LimitedFreeBookViewModel::class.java), R.id.a1j).performClick()
        assertEquals("pb-103", assertOpened(BookDetailActivity::class.java).getStringExtra("book_id"))
    }

    /** For a child without VIP the limited-free row ends with the card that invites to join. */
    @Test
    fun theLimitedFreeRowEndsWithTheJoinMembershipCard() {
        val inner = viewOf(page(0), LimitedFreeBookViewModel::class.java).findViewById<RecyclerView>(R.id.a1j)
        HomeTests.waitFor { settled(inner) && inner.childCount > 0 }
        inner.scrollToPosition(inner.adapter!!.itemCount - 1)
        HomeTests.waitFor { settled(inner) && inner.getChildAt(inner.childCount - 1) is JoinMembershipView }
    }

    @Test
    fun theSongsTabShowsItsSongsAwardBarAndImmersiveBanner() {
        val rows = page(1)
        val shown: List<Class<*>> = models(rows).map { it.javaClass }
        for (section in listOf(SongViewModel::class.java, AwardViewModel::class.java, ImmersiveBannerViewModel::class.java)) {
            assertTrue("${section.simpleName} in $shown", shown.contains(section))
        }
        // Only the immersive banner shows, first, without the top padding; its router path opens the series.
        assertEquals(ImmersiveBannerViewModel::class.java, shown[0])
        viewOf(rows, ImmersiveBannerViewModel::class.java).performClick()
        assertEquals("topic-1", assertOpened(BookSeriesActivity::class.java).getStringExtra("id"))
        // A free song opens the song player.
        val songs = viewOf(rows, SongViewModel::class.java)
        firstItem(songs, R.id.tg).performClick()
        assertEquals("song-1", assertOpened(VideoPlayActivity::class.java).getStringExtra("song_id"))
        // The award bar's detail opens the task page; its gift opens the day's book.
        val award = viewOf(rows, AwardViewModel::class.java)
        award.findViewById<View>(R.id.cj).performClick()
        assertTrue(assertOpened(WebxWebViewActivity::class.java).getStringExtra("url")!!.contains("/ebh5/task-details"))
        award.findViewById<View>(R.id.cm).performClick()
        assertEquals("pb-102", assertOpened(BookDetailActivity::class.java).getStringExtra("book_id"))
    }

    @Test
    fun theChangeButtonShowsTheServersNextBooksAndAResumeRefreshesTheReadingSeries() {
        val rows = page(0)
        val page = home.childFragmentManager.fragments.first { it is HomepageRecommendFragment && it.tabId == "tab-read" } as HomepageRecommendFragment
        // The row shows pb-101 and pb-102; its change button asks the server for the next two.
        viewOf(rows, BooksTwoLinesViewModel::class.java).findViewById<View>(R.id.ln).performClick()
        // Once the page has built its sections again, the row's first book is pb-103.
        var first: String? = null
        HomeTests.waitFor {
            if (first != "pb-103") {
                firstItem(viewOf(rows, BooksTwoLinesViewModel::class.java), R.id.rvListBooks).performClick()
                first = opened()?.getStringExtra("book_id")
            }
            first == "pb-103"
        }

        // On resume the page has the server refresh its reading series: the module comes from a new
        // answer, the rest of the page stays.
        val requestIds = {
            withState(page.viewModel) { state -> state.homePageChildData!!.filter { it.type == 1 || it.type == 6 }.map { it.type to it.requestId }.toMap() }
        }
        val before = requestIds()
        host.pause().resume()
        HomeTests.waitFor { requestIds()[6] != before[6] }
        assertEquals(before[1], requestIds()[1])
    }

    /** A two-line card built with its subtitle's text shows that text by its title. */
    @Test
    fun aTwoLineCardBuiltWithSubtitleTextShowsIt() {
        val card = BooksTwoLinesViewModel()
        card.id("two-lines").subTitleText("Picked for you").title("Books for you")
            .background(Pb_Service.HomePageModule()).books(BookListData(1, 0, emptyList()))
        val screen = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val view = LayoutInflater.from(screen).inflate(card.layout, FrameLayout(screen), false) as BooksTwoLinesView
        card.bind(view)
        val shown = ArrayList<View>()
        view.findViewsWithText(shown, "Picked for you", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(listOf(View.VISIBLE), shown.map { it.visibility })
    }

    private val players = mutableListOf<ShadowMediaPlayer>()

    /** The read-award popup of the songs tab, which holds the award bar, for a new award the server holds. */
    private fun readAwardPopup(): android.app.Dialog {
        AppHomeRoutes.issueReadAward()
        // The start's task that tracks the activities (the queue the home dialogs wait in).
        AppLifeCycleInitTask().run()
        // Frames wait for the clock, as on a device: else each frame of the page's animations moves
        // the clock on, and the popup's 500 ms, its voice tip's 2 s and the tip's minute pass in a moment.
        ShadowChoreographer.setPaused(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // The new user's gift is claimed (or was, by an earlier test: then the claim is refused).
        Pb_Service.postUserGgkSubmitRxJava(Pb_Service.PostUserGgkSubmitRequest().apply { device = 1 }).blockingFirst()
        page(1)
        // The popup waits 500 ms for the server's flag, on a clock that keeps the real one's pace.
        idleUntil("the read-award popup", realPace) { ShadowDialog.getLatestDialog() is NewComerMissionDialog }
        // Shown, the popup is reported: the server no longer has it as the first. The clock stays
        // at the show, from which the voice tip counts.
        val firstShow = { Pb_Service.getUserInteractionGetRxJava(Pb_Service.GetUserInteractionGetRequest()).blockingFirst().data.isFirstShowReadMissionPopup }
        idleUntil("the popup's report", Duration.ZERO) { !firstShow() }
        return ShadowDialog.getLatestDialog()
    }

    private fun voiceTipPlays() = players.any { it.sourceResId == R.raw.b9 && it.state == ShadowMediaPlayer.State.STARTED }

    @Test
    fun theReadAwardPopupShowsWithItsVoiceTipAndItsReadOpensTheDaysBook() {
        val popup = readAwardPopup()
        // Two seconds on, the voice tip plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(voiceTipPlays())

        // Its 'read' opens the day's book.
        popup.findViewById<View>(R.id.qv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val book = assertOpened(BookDetailActivity::class.java)
        assertEquals("pb-102", book.getStringExtra("book_id"))
        assertEquals("home_popup_finish", book.getStringExtra("enter_from"))
    }

    @Test
    fun closedBeforeItsVoiceTipThePopupKeepsItSilent() {
        readAwardPopup().findViewById<View>(R.id.abx).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(voiceTipPlays())
    }
}
