package com.dallaren.android.eb.followread.detail

import com.dallaren.android.eb.idleUntil
import com.ss.android.agilelogger.ALog
import org.robolectric.shadows.ShadowLog
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.StandInTest
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.Manifest
import android.content.Intent
import com.dallaren.android.eb.task.MiniGameInitTask
import com.selrirex.android.common.ui.widget.SettlementView
import com.dallaren.android.eb.game.activity.gameMessage
import org.json.JSONObject
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.Before
import com.bytedance.mira.Mira
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.FunnyRecorderActivity
import com.dallaren.android.eb.task.MiraPluginDownloadTask
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.ss.android.common.applog.AppLog
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The book detail page (//book/detail) shows the book the server describes; a tap on its cover
 * opens the next module; a finished module's next opens the one after it.
 */
class BookDetailActivityTest : StandInTest() {
    @Before
    fun setUp() {
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    /** Opens the book pb-101 as the app does (with the event params a block gives) and waits for its title. */
    private fun openBook(eventParams: BookDetailEventParams? = null): ActivityController<BookDetailActivity> {
        // The page's loading animation repeats without end; frames wait for the test's clock
        // instead of moving it on each frame, so idling the main looper returns; the test moves
        // the clock as it waits.
        ShadowChoreographer.setPaused(true)
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//book/detail")
            .withParam("book_id", "pb-101")
            .withParam("enter_from", "test")
            .withParam("book_detail_event_params", eventParams)
            .open()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        val title = { activity.findViewById<TextView>(R.id.bookName).text.toString() }
        idleUntil("the book's title", Duration.ofMillis(20)) { title().isNotEmpty() }
        assertEquals("The Red Hen", title())
        return controller
    }

    /** Opens the book pb-101 and taps its cover: the intent it starts. */
    private fun openBookAndTapCover(): Pair<ActivityController<BookDetailActivity>, Intent> {
        val controller = openBook()
        val activity = controller.get()
        // a tap on the cover opens the next unlocked module after the cover's animation
        // (the device has been up a while: a tap within a second of the clock's start counts as a double entry)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        activity.findViewById<View>(R.id.bookDetailCover).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        return controller to shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun theBookShowsAndItsCoverOpensTheNextModule() {
        val (controller, next) = openBookAndTapCover()
        // the listening game
        assertEquals(GameActivity::class.java.name, next?.component?.className)
        assertEquals("pb-101-listen", (next.getSerializableExtra("moduleInfo") as Pb_Service.CourseModule).id)
        // the book's four modules show whole on the screen, each name on its icon
        val modules = controller.get().findViewById<ViewGroup>(R.id.courseModuleControlView)
        assertEquals(4, modules.childCount)
        for (module in (0 until 4).map { modules.getChildAt(it) }) {
            val shown = Rect()
            assertTrue(module.getGlobalVisibleRect(shown) && shown.width() == module.width && shown.height() == module.height)
            // (its layout's bounds: the icon's shake hint moves what it draws)
            fun rect(id: Int) = module.findViewById<View>(id).run { Rect(left, top, right, bottom) }
            assertEquals(rect(R.id.va), rect(R.id.vb))
        }
        // the level, the Lexile and the reading time show whole, wrapped in the column beside the cover
        for (value in listOf(R.id.bookLevel, R.id.bookLexile, R.id.bookSpendTime).map { controller.get().findViewById<View>(it) }) {
            val shown = Rect()
            assertTrue(value.getGlobalVisibleRect(shown) && shown.width() == value.width && shown.height() == value.height)
        }
        controller.pause().stop().destroy()
    }

    /** Opened from a block of the home feed: the page's show event names the block and its order. */
    @Test
    fun thePageShowNamesTheBlockTheBookWasOpenedFrom() {
        // the tracer's debug lines: each event's params as it sends them
        ALog.sDebug = true
        val controller = openBook(BookDetailEventParams("home", requestId = "r-1", blockId = "m-2", blockTitle = "Books for you", blockOrder = 3))
        val shows = ShadowLog.getLogsForTag("BookDetailEventTracer").map { it.msg }.filter { "\"page_name\":\"book_detail\"" in it }
        assertTrue("$shows", shows.isNotEmpty() && shows.all { "\"block_title\":\"Books for you\"" in it && "\"block_order\":3" in it })
        ALog.sDebug = false
        controller.pause().stop().destroy()
    }

    /** The book gives a dance (canRecord): the title bar's fun-record button opens the recorder on it. */
    @Test
    fun theFunRecordButtonOpensTheRecorderOnTheBooksDance() {
        // the home screen's start task that installs the dance plugin the recorder is in
        idleUntil("a device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        MiraPluginDownloadTask().execute()
        idleUntil("the dance plugin") { Mira.getPlugin("com.dallaren.android.eb.dancer")?.isInstalled == true }
        val controller = openBook()
        val activity = controller.get()
        val button = activity.findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar).rightText
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        var next: Intent? = null
        idleUntil("the recorder's route") { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(FunnyRecorderActivity::class.java.name, next!!.component?.className)
        assertEquals("fr-2", next!!.getParcelableExtra<FunnyRecordInfo>("dance_info")?.funnyRecordId)
        // the page's clicks share one lock for 800 ms (MutexClickListener): let it open before the looper is reset
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.pause().stop().destroy()
    }

    /**
     * A module that is not the book's last settles with replay, exit and next; next ends the game,
     * and the book page, back on top, opens the book's next module (EnterNextModule).
     */
    @Test
    fun aFinishedModulesNextOpensTheBooksNextModule() {
        // the task the home screen's first resume runs: the mini-game runtime and the game's bridges
        MiniGameInitTask().run()
        // the device's decoder: the game's sounds are 1 s clips
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val (detail, intent) = openBookAndTapCover()
        detail.pause().stop()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val game = controller.get()
        idleUntil("the game's package and study") { game.resLoadFlag && game.studyIdLoaded }
        gameMessage(game, 1, "common.gameReady", JSONObject().put("pageNum", 1))
        idleUntil("the game") { game.gameEntered }
        gameMessage(game, 2, "common.gameEnd")
        idleUntil("the settlement") { game.settleView is SettlementView && game.settleView!!.isAttachedToWindow }
        // the child taps next (once the module's summary is in)
        idleUntil("leaving the game") {
            game.settleView!!.findViewById<View>(R.id.g_).performClick()
            game.isFinishing
        }
        controller.pause().stop().destroy()
        detail.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("pb-101-follow", (next?.getSerializableExtra("moduleInfo") as Pb_Service.CourseModule).id)
        detail.pause().stop().destroy()
    }
}
