package com.dallaren.android.eb.game.activity

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.R
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.impl.GlobalConfigCache
import com.dallaren.android.eb.task.MiniGameInitTask
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.selrirex.android.common.ui.widget.RecommendBookListView
import com.selrirex.android.common.ui.widget.SettlementSharingView
import com.lanrotec.game.IGameMessageChannel
import com.bytedance.router.SmartRouter
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.dallaren.android.eb.followread.TestVoice
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.idleWhileRealTimePasses
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.biz.BookDetailEventParams
import org.robolectric.shadows.ShadowAudioRecord
import android.widget.ImageView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.mvrx.withState
import org.robolectric.shadows.ShadowChoreographer
import com.dallaren.android.eb.game.dialog.RewardsDialog
import org.robolectric.android.controller.ActivityController
import android.view.ViewGroup
import com.lanrotec.game.GameMessageChannel
import com.selrirex.android.common.ui.widget.SettlementView
import com.ss.android.ey.eduminigame.GameView
import standin.StandInServer
import java.time.Duration
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.dallaren.android.eb.game.preload.GamePreLoadManager
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback

/** Sends the app a message as a game does (through its bridge); an error answer fails the test. */
fun gameMessage(activity: GameActivity, id: Int, event: String, data: JSONObject = JSONObject()) {
    GameBridgeManager.handleGameMessage(activity, id, JSONObject().put("eventName", event).put("data", data),
        object : IGameMessageChannel.IGameMessageCallback {
            override fun onSuccess(eventId: Int, result: JSONObject?) {}
            override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) { throw AssertionError("$event: $error") }
        })
}

/** The stand-in's book as its detail page fetches it. */
fun standInBook(id: String) =
    Pb_Service.getPicbookDetailRxJava(Pb_Service.GetPicbookDetailRequest().apply { this.id = id }).blockingFirst().data

/** Opens the book's module through the game service, as the book page's module tap does (a read mission's with its day), and enters its game. */
fun playModule(book: Pb_Service.PicBook, key: String, missionOrder: Int = -1): ActivityController<GameActivity> {
    val app = RuntimeEnvironment.getApplication()
    GameServiceDelegate.enterGame(book, book.course.modules.first { it.key == key }, BookDetailEventParams("test", null, null, "test"), false, missionOrder, 0)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val controller = Robolectric.buildActivity(GameActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    val activity = controller.get()
    idleUntil("the game's package and study") { activity.resLoadFlag && activity.studyIdLoaded }
    gameMessage(activity, 1, "common.gameReady", JSONObject().put("pageNum", 3))
    idleUntil("the game") { activity.gameEntered }
    return controller
}

/** The game plays line [line] and tells the app it has ended: once the app's cue has played, the microphone records. */
fun playLine(activity: GameActivity, line: Int, sentence: String): ImageView {
    gameMessage(activity, 3, "eb.levelMusicStart", JSONObject().put("voiceIndex", line).put("page", 1)
        .put("globalVoiceIndex", line).put("sentence", sentence).put("duration", 1000))
    gameMessage(activity, 4, "eb.levelMusicEnd")
    val microphone = activity.speakControlView!!.findViewById<View>(R.id.a06).findViewById<ImageView>(R.id.nl)
    idleUntil("the recording of line $line") { shadowOf(microphone.drawable).createdFromResId == R.drawable.um }
    return microphone
}

/** Lets [millis] pass on the screen's clock, then the real time that the app's delayed actions (RxJava timers) wait, and a frame. */
fun pass(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    Thread.sleep(1500)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * A module game (//game/main, GameServiceImpl.enterGame) opens on its loading cover while its package loads;
 * the game's gameReady enters it, back then asks whether to quit, and its gameEnd settles the module.
 */
@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    @Before
    fun setUp() {
        StandInServer.start()
        // the child is past the privacy agreement: the start's tasks set up the services and the router
        Agreement.accept()
        // the task the home screen's first resume runs: the mini-game runtime and the game's bridges
        MiniGameInitTask().run()
        // the device's decoder: the loading cover's video is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @Test
    fun aGameLoadsIsEnteredWhenReadyAsksBeforeQuittingAndSettlesAtItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        GameServiceDelegate.testGame("g-1", StandInServer.url() + "/bookres/g-1.zip", 2)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component?.className)

        // the child allows the microphone the game asks for
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<BookLoadingView>(R.id.l8).visibility)
        // the package arrives and the module's study id is fetched: the screen stays open for the game
        val end = System.currentTimeMillis() + 20_000
        while (!(activity.resLoadFlag && activity.studyIdLoaded) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.resLoadFlag && activity.studyIdLoaded)
        // the cover's progress and its text show over its video, not under it
        val cover = activity.findViewById<BookLoadingView>(R.id.l8)
        val progress = cover.findViewById<View>(R.id.aa7).parent as View
        assertTrue(progress.visibility == View.VISIBLE && cover.indexOfChild(progress) > cover.indexOfChild(cover.findViewById(R.id.tq)))
        // the game the runtime loads (the settings' default id) is served, so no load error closes it
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // the game tells the app it is ready (its bridge): once the loading music has played, the game is entered
        gameMessage(activity, 1, "common.gameReady", JSONObject().put("pageNum", 3))
        val ready = System.currentTimeMillis() + 20_000
        while (!activity.gameEntered && System.currentTimeMillis() < ready) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(activity.gameEntered)
        // back asks the child whether to quit
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.quitConfirmView?.isAttachedToWindow == true)
        // its two answers show; "continue" closes it and the game goes on
        val quit = activity.quitConfirmView!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(listOf(R.id.ea, R.id.ej).all { quit.findViewById<View>(it).run { isShown && width > 0 } })
        quit.findViewById<View>(R.id.ea).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(quit.isAttachedToWindow || activity.isFinishing)
        // the game ends: the course's last (here its only) module settles on the sharing view
        gameMessage(activity, 2, "common.gameEnd")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.settleView is SettlementSharingView && activity.settleView!!.isAttachedToWindow)
        controller.pause().stop().destroy()
    }

    /** A game package that comes back cut short is fetched again three times, then the game's load fails and it closes. */
    @Test
    fun aGamePackageCutShortIsFetchedThreeTimesMoreThenTheGameCloses() {
        val app = RuntimeEnvironment.getApplication()
        GameServiceDelegate.testGame("g-0", StandInServer.url() + "/bookres/g-0.zip", 2)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(GameActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleUntil("the load failure") { controller.get().isFinishing }
        assertEquals(4, ShadowLog.getLogsForTag("StandInServer").count { it.msg.startsWith("GET /bookres/g-0.zip ") })
        controller.pause().stop().destroy()
    }

    /** A game package fetched again for a later caller, its files gone meanwhile, tells that caller, not the one before. */
    @Test
    fun aGamePackageFetchedAgainTellsOnlyItsNewCaller() {
        val url = StandInServer.url() + "/bookres/g-1.zip"
        val first = CopyOnWriteArrayList<Boolean>()
        val second = CopyOnWriteArrayList<Boolean>()
        fun caller(results: MutableList<Boolean>) = object : PreloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onPreloadFinish(success: Boolean, exception: Exception?) { results += success }
        }
        GamePreLoadManager.startDownload("g-1", url, caller(first))
        idleUntil("the first package") { first.isNotEmpty() }
        File(GamePreLoadManager.downloadDir, MiniGameUtils.removeUriPrefix(url)!!.replace(".zip", "")).deleteRecursively()
        GamePreLoadManager.startDownload("g-1", url, caller(second))
        idleUntil("the second package") { second.isNotEmpty() }
        assertEquals(listOf(true) to listOf(true), first.toList() to second.toList())
    }

    /** A caller that asks for a game package while its download tells its progress is told of the package too, and so is the first. */
    @Test
    fun aGamePackageAskedForWhileItTellsItsProgressTellsBothCallers() {
        val url = StandInServer.url() + "/bookres/g-1.zip"
        File(GamePreLoadManager.downloadDir, MiniGameUtils.removeUriPrefix(url)!!.replace(".zip", "")).deleteRecursively()
        val first = CopyOnWriteArrayList<Boolean>()
        val second = CopyOnWriteArrayList<Boolean>()
        val telling = CountDownLatch(1)
        val asked = CountDownLatch(1)
        GamePreLoadManager.startDownload("g-1", url, object : PreloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) { telling.countDown(); asked.await(10, TimeUnit.SECONDS) }
            override fun onPreloadFinish(success: Boolean, exception: Exception?) { first += success }
        })
        assertTrue(telling.await(10, TimeUnit.SECONDS))
        // the game's page asks for the package while the download tells the first caller its progress
        GamePreLoadManager.startDownload("g-1", url, object : PreloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onPreloadFinish(success: Boolean, exception: Exception?) { second += success }
        })
        asked.countDown()
        idleUntil("both callers told") { first.isNotEmpty() && second.isNotEmpty() }
        assertEquals(listOf(true) to listOf(true), first.toList() to second.toList())
    }

    /** The game's route opened without its book and module: the screen closes, asking for nothing. */
    @Test
    fun aGameOpenedWithoutItsBookCloses() {
        val app = RuntimeEnvironment.getApplication()
        SmartRouter.buildRoute(app, "//game/main").open()
        val controller = Robolectric.buildActivity(GameActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    /**
     * In-game follow-read (the book's follow module, a record module): the game plays a line and,
     * once it ends, the child reads it into the microphone; the recording is scored, the game is
     * told the line's score at its end, and its stars reach the study.
     */
    @Test
    fun aLineReadInTheGameIsScoredAndItsStarsReachTheStudy() {
        TestVoice.speak()
        val controller = playModule(standInBook("pb-101"), "follow")
        assertTrue(controller.get().speakControlView?.isAttachedToWindow == true)
        val channel = (controller.get().findViewById<ViewGroup>(R.id.l6).getChildAt(0) as GameView).getMessageChannel() as GameMessageChannel
        playLine(controller.get(), 0, "The red hen finds a seed.")
        val told = mutableListOf<JSONObject>()
        idleUntil("the line's end told to the game") {
            told += channel.takePosted().map { it.getJSONObject("data") }
            told.any { it.getString("eventName") == "eb.followLine" }
        }
        assertTrue(told.first { it.getString("eventName") == "eb.followLine" }.getJSONObject("data").getInt("isSuccess") > 0)
        var score = 0
        idleUntil("the line's stars in the study", Duration.ZERO) {
            val request = Pb_Service.GetModuleSummaryRequest().apply { studyId = "pb-101/pb-101-follow" }
            score = Pb_Service.getModuleSummaryRxJava(request).blockingFirst().data.score
            score == 3
        }
        controller.pause().stop().destroy()
        ShadowAudioRecord.clearSource()
    }

    /**
     * A module that is not the book's last settles with replay, exit and next (next: see
     * BookDetailActivityTest): replay restarts the game, whose next end settles again (the first
     * settlement's voice, done meanwhile, goes on to no next module); exit closes the game.
     */
    @Test
    fun aModulesSettlementReplaysTheGameOrClosesIt() {
        // screen frames wait for the clock, as on a device, so the settlement's endless animation does not push it on
        ShadowChoreographer.setPaused(true)
        val controller = playModule(standInBook("pb-101"), "listen")
        val activity = controller.get()
        gameMessage(activity, 2, "common.gameEnd")
        idleUntil("the settlement") { activity.settleView is SettlementView && activity.settleView!!.isAttachedToWindow }
        val channel = (activity.findViewById<ViewGroup>(R.id.l6).getChildAt(0) as GameView).getMessageChannel() as GameMessageChannel
        channel.takePosted()

        val settlement = activity.settleView!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settlement.findViewById<View>(R.id.qu).performClick()
        idleUntil("the replay") { !settlement.isAttachedToWindow }
        assertEquals(listOf("eb.onRestart"), channel.takePosted().map { it.getJSONObject("data").getString("eventName") })
        pass(4000)
        assertFalse(activity.isFinishing)
        gameMessage(activity, 3, "common.gameEnd")
        idleUntil("the replay's settlement") { activity.settleView != settlement && activity.settleView!!.isAttachedToWindow }

        activity.settleView!!.findViewById<View>(R.id.qz).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    /** Replay tapped before the settlement's countdown has faded in: no countdown goes on to close the replayed game. */
    @Test
    fun aReplayBeforeTheCountdownShowsLeavesTheGameOpen() {
        ShadowChoreographer.setPaused(true)
        val controller = playModule(standInBook("pb-101"), "listen")
        val activity = controller.get()
        gameMessage(activity, 2, "common.gameEnd")
        idleUntil("the settlement", Duration.ofMillis(20)) { activity.settleView is SettlementView && activity.settleView!!.isAttachedToWindow }
        activity.settleView!!.findViewById<View>(R.id.qu).performClick()
        pass(1000)
        idleWhileRealTimePasses(6000)
        pass(1500)
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    /**
     * A read mission's module (the day's order given) settles with the mission's rewards over it:
     * the settlement's voice, done under them, does not go on; claimed and closed, they resume its
     * countdown, whose end goes on to the next module.
     */
    @Test
    fun aMissionsSettlementGoesOnOnlyOnceItsRewardsAreClosed() {
        ShadowChoreographer.setPaused(true)
        val controller = playModule(standInBook("pb-101"), "listen", missionOrder = 3)
        val activity = controller.get()
        gameMessage(activity, 2, "common.gameEnd")
        idleUntil("the rewards", Duration.ofMillis(20)) { ShadowDialog.getLatestDialog() is RewardsDialog }
        val rewards = ShadowDialog.getLatestDialog() as RewardsDialog
        pass(4000)
        assertFalse(activity.isFinishing)
        // the child opens the gift, taps the day's card twice, and "OK" under what was won
        for (id in listOf(R.id.e3, R.id.t8, R.id.t8, R.id.e4)) {
            val button = rewards.coverView.findViewById<View>(id)
            idleUntil(button.resources.getResourceEntryName(id)) { button.isShown }
            button.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        idleUntil("the rewards closed") { !rewards.isShowing }
        assertFalse(activity.isFinishing)
        idleUntil("the countdown's end") { activity.isFinishing }
        controller.pause().stop().destroy()
    }

    /** The follow read that ends a book (the stand-in's pb-102) settles on the sharing view, with its stars' and fireworks' animations. */
    @Test
    fun aBooksLastFollowReadSettlesWithItsStars() {
        val controller = playModule(standInBook("pb-102"), "follow")
        val activity = controller.get()
        gameMessage(activity, 2, "common.gameEnd")
        idleUntil("the stars and the fireworks") { listOf(R.id.a49, R.id.kp).all { activity.settleView?.findViewById<LottieAnimationView>(it)?.composition != null } }
        assertTrue(activity.settleView is SettlementSharingView && !activity.isFinishing)
        // the books the server recommends once the book is done show on the settlement; back asks whether to quit, with those books, reporting their methods
        idleUntil("the recommended books") { activity.settleView!!.findViewById<RecommendBookListView>(R.id.a03).hasRecommendBooks() }
        activity.onBackPressed()
        assertTrue(activity.quitConfirmView?.isAttachedToWindow == true)
        assertTrue(activity.quitConfirmView!!.findViewById<RecommendBookListView>(R.id.a03).hasRecommendBooks())
        // it stands over the settlement, which takes every touch: a finger on 继续 reaches it, it closes and the game stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val quit = activity.quitConfirmView!!
        val stay = quit.findViewById<View>(R.id.ea)
        val at = IntArray(2).also { stay.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + stay.width / 2f, at[1] + stay.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(quit.isAttachedToWindow || activity.isFinishing)
        controller.pause().stop().destroy()
    }

    /**
     * A VIP book's listening module for a child without VIP (vip_permit 2): the game goes on into
     * level 2, but its levelEnd into level 3 lays the VIP view over the game and holds the reading
     * at level 2; pay opens the server's sale page for the book's reading and leaves the view up, close
     * ends the game.
     */
    @Test
    fun aVipBooksListeningIsHeldAtItsThirdLevelForAChildWithoutVip() {
        val controller = playModule(standInBook("pb-103"), "listen")
        val activity = controller.get()
        fun levelEnd(target: Int) {
            gameMessage(activity, target, "eb.levelEnd", JSONObject().put("level", target - 1).put("targetLevel", target).put("isManual", 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        levelEnd(2)
        assertNull(activity.openVipView)
        levelEnd(3)
        val vip = activity.openVipView!!
        val screen = activity.findViewById<ViewGroup>(R.id.h1)
        assertTrue(vip.isShow() && screen.getChildAt(screen.childCount - 1) === vip)
        assertEquals(2, GameLoadTimer.errorCount)
        // the server's sale pages (the app's global config) replace the built-in ones
        idleUntil("the server's sale pages") { GlobalConfigCache.getConfig()?.userInfoConfig?.vipBubble == "Read every day" }
        vip.findViewById<View>(R.id.open_vip_open).performClick()
        assertTrue(vip.isShow() && !activity.isFinishing)
        val sale = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url")
        assertTrue(sale!!.endsWith("/ebh5/member-sale?enter_from=book_reading_detail"))
        vip.findViewById<View>(R.id.open_vip_close).performClick()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
