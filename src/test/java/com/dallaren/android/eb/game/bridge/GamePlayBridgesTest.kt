package com.dallaren.android.eb.game.bridge

import android.os.Looper
import com.dallaren.android.eb.AppLogEvents
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.followread.TestVoice
import com.dallaren.android.eb.game.activity.gameMessage
import com.dallaren.android.eb.game.activity.playLine
import com.dallaren.android.eb.game.activity.playModule
import com.dallaren.android.eb.game.activity.standInBook
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.selrirex.android.standard.ui.dialog.ShareDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The bridges a game calls on the app while it is played, in a record module (the book's follow
 * module). One test: the event log and the window queue it checks are the process's own.
 */
class GamePlayBridgesTest : StandInTest() {
    @Test
    fun theGamesBridgesWhileItIsPlayed() {
        Agreement.accept()
        // the task the home screen's first resume runs: the mini-game runtime and the game's bridges
        MiniGameInitTask().run()
        // the device's decoder: the app's cues are 1 s clips
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        TestVoice.speak()
        val begin = System.currentTimeMillis()
        val controller = playModule(standInBook("pb-103"), "follow")
        val activity = controller.get()
        fun send(event: String, data: JSONObject = JSONObject()) {
            gameMessage(activity, 5, event, data)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // the game's own events are tracked with the book's values (params as an object or as JSON text)
        send("common.track", JSONObject().put("event", "game_star").put("params", JSONObject().put("star", 2)))
        send("common.track", JSONObject().put("event", "game_hint").put("params", "{\"hint\": 1}"))
        assertEquals(2, JSONObject(AppLogEvents.rows("game_star").single()).getInt("star"))
        val hint = JSONObject(AppLogEvents.rows("game_hint").single())
        assertEquals(1 to "pb-103", hint.getInt("hint") to hint.getString("book_id"))

        // the game moving on (a changed sentence, a sentence's end, a level's end) stops the child's reading
        val moves = listOf(
            "common.changeSentence" to JSONObject().put("curSentenceIdx", 1),
            "eb.sentenceEnd" to JSONObject().put("sentence", 0).put("targetSentence", 1).put("isManual", 0),
            "eb.levelEnd" to JSONObject().put("level", 1).put("targetLevel", 2).put("isManual", 0))
        moves.forEachIndexed { line, (event, data) ->
            val microphone = playLine(activity, line, "The cow says moo.")
            send(event, data)
            assertEquals(event, R.drawable.ul, shadowOf(microphone.drawable).createdFromResId)
        }

        // the game is paused a second (stopPlay), then goes on
        send("eb.stopPlay", JSONObject().put("isStop", true))
        Thread.sleep(1000)
        send("eb.stopPlay", JSONObject().put("isStop", false))

        // the game's share button opens the share dialog over the game, and the click is tracked
        send("eb.shareWork")
        idleUntil("the share dialog") { (ShadowDialog.getLatestDialog() as? ShareDialog)?.isShowing == true }
        val clicks = AppLogEvents.rows("button_click").map { JSONObject(it) }
        assertTrue("$clicks", clicks.any { it.optString("button_name") == "share" && it.optString("page_name") == "work_play" })
        ShadowDialog.getLatestDialog().dismiss()

        // at its end, the reading's stop is tracked with the level it stopped at and the time played without the pause
        send("common.gameEnd")
        val played = System.currentTimeMillis() - begin
        val stop = JSONObject(AppLogEvents.rows("book_reading_stop").single())
        assertEquals(2 to "settlement", stop.getInt("stop_page_number") to stop.getString("stop_type"))
        assertTrue("$stop", stop.getLong("exact_duration") <= played - 1000)
        controller.pause().stop().destroy()
        ShadowAudioRecord.clearSource()
    }
}
