/*
 * Runs a mini-game view end to end. setUp accepts the agreement, runs the init task that prepares
 * the game runtime and bridges, and builds a host activity. start asks a GameView for a game and
 * pumps the main looper until the listener reports a load or an error. The Events listener turns
 * each callback into a string, so whole sequences can be compared. Messages are checked both ways
 * through the GameMessageChannel. One test checks that a game loading after its view is destroyed
 * gets torn down.
 */
package com.ss.android.ey.eduminigame

import com.dallaren.android.eb.StandInTest
import android.app.Activity
import android.os.Looper
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.lanrotec.game.GameMessageChannel
import com.lanrotec.game.IGameMessageChannel
import com.tt.xs.miniapphost.MiniAppManager
import com.ss.android.ey.eduminigame.download.DownloadListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * A game view starts a game from the stand-in server on the engine stand-in; events go to the
 * game, game messages reach the bridges, and failures reach the listener as -1007 / -1002.
 */
class GameViewTest : StandInTest() {
    private class Events : DownloadListener {
        /**
         * A synchronized list, because download and load callbacks may be added while start reads
         * the list from the test thread.
         */
        val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

        override fun onDownloadSuccess(gameId: String) {
            events.add("downloaded")
        }

        override fun onGameLoadSuccess(gameId: String) {
            events.add("loaded")
        }

        override fun onError(gameId: String, errorCode: Int, desc: String, e: Throwable) {
            events.add("error $errorCode")
        }

        /**
         * Iterating a synchronized list needs its lock, hence the block. A load or any error ends
         * the wait, while a download alone means loading is still under way.
         */
        fun ended() = synchronized(events) { events.any { it == "loaded" || it.startsWith("error") } }
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        Agreement.accept()
        // the start's task that sets up the runtime and the game bridges once the home screen shows
        MiniGameInitTask().run()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun start(gameId: String): Pair<GameView, Events> {
        val view = GameView(activity)
        val events = Events()
        view.startGame(gameId, events)
        // Results are posted to the main looper from other work, so the loop alternates idling
        // with short sleeps. It gives up after 15 s and leaves the callers to assert on whatever
        // events arrived.
        val until = System.currentTimeMillis() + 15000
        while (!events.ended() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return view to events
    }

    @Test
    fun startGameLoadsItAndMessagesGoBothWays() {
        val (view, events) = start("tt_eb_reading_game")
        assertEquals(listOf("downloaded", "loaded"), events.events.toList())

        var answered = false
        // The callback fires only after the test answers the posted message by its id.
        view.postEvent("levelStart", JSONObject().put("level", 1), { answered = true })
        val channel = view.getMessageChannel() as GameMessageChannel
        // Exactly one message must have been sent toward the game, with the event name and its
        // data nested under data.
        val posted = channel.takePosted().single()
        assertEquals("levelStart", posted.getJSONObject("data").getString("eventName"))
        assertEquals(1, posted.getJSONObject("data").getJSONObject("data").getInt("level"))
        channel.answer(posted.getInt("id"), JSONObject(), null)
        assertTrue(answered)

        val answers = mutableListOf<String>()
        // The test plays the game's side with id 9. The bridge's answer arrives on the main
        // looper, hence the idle before checking for continuity 0.
        channel.sendFromGame(9, JSONObject("{\"eventName\":\"fetchContinuity\",\"data\":{}}"),
            object : IGameMessageChannel.IGameMessageCallback {
                override fun onSuccess(eventId: Int, result: JSONObject?) {
                    answers.add("$eventId ${result?.getJSONObject("data")}")
                }

                override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) {
                    answers.add("$eventId error $error")
                }
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("9 {\"continuity\":0}"), answers)
    }

    @Test
    fun anUnknownGameIsADownloadErrorAndAGameWithoutItsScriptALoadError() {
        // An unknown game fails with -1007 before any download. A game without its script
        // downloads and then fails with -1002.
        assertEquals(listOf("error -1007"), start("tt_no_such_game").second.events.toList())
        assertEquals(listOf("downloaded", "error -1002"), start("tt_eb_broken_game").second.events.toList())
    }

    @Test
    fun aGameThatLoadsAfterTheViewIsDestroyedIsDestroyedToo() {
        val view = GameView(activity)
        val events = Events()
        view.startGame("tt_eb_reading_game", events)
        // Destroying right after startGame leaves the download and load to finish later, so the
        // loop waits for the game's context to disappear rather than for a listener event.
        view.onDestroy()
        val until = System.currentTimeMillis() + 15000
        while (MiniAppManager.getInst().getMiniAppContext("tt_eb_reading_game") != null
            && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // the game's context is torn down once the late load has run, and success is not reported
        assertEquals(listOf("downloaded"), events.events.toList())
        assertNull(MiniAppManager.getInst().getMiniAppContext("tt_eb_reading_game"))
    }
}
