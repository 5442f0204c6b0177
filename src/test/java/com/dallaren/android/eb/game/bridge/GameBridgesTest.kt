/*
 * One test calls the app's game bridges from a plain activity. Each call goes through the bridge
 * manager with a callback, and the main looper is idled until the answer arrives or ten seconds
 * pass. The storage calls run in order, since the read expects the value that the write before it
 * stored.
 */
package com.dallaren.android.eb.game.bridge

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.lanrotec.game.IGameMessageChannel
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The game's common bridges, called as a game calls the app: SDK version, shared storage, fetch. */
class GameBridgesTest : StandInTest() {
    @Test
    fun theGamesCommonBridgesAnswer() {
        Agreement.accept()
        // the task the home screen's first resume runs: the mini-game runtime and the game's bridges
        MiniGameInitTask().run()
        // The bridges are called on a bare FragmentActivity, with no game screen around them.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Returns the bridge's answer: an empty object when it succeeds without one, or null when
        // no answer came in time. An error answer fails the test at once.
        fun call(event: String, data: JSONObject, answers: Boolean = true): JSONObject? {
            var answer: JSONObject? = null
            GameBridgeManager.handleGameMessage(activity, 1, JSONObject().put("eventName", event).put("data", data),
                object : IGameMessageChannel.IGameMessageCallback {
                    override fun onSuccess(eventId: Int, result: JSONObject?) { answer = result ?: JSONObject() }
                    override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) { throw AssertionError("$event: $error") }
                })
            val end = System.currentTimeMillis() + 10_000
            // With answers false the loop is skipped, so a call that never answers does not wait
            // out the ten seconds.
            while (answers && answer == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Idles once more so that tasks posted while answering run before the next call.
            shadowOf(Looper.getMainLooper()).idle()
            return answer
        }

        assertEquals("1.0.0", call("common.getSDKVersion", JSONObject())!!.getString("version"))
        // storing answers nothing
        call("common.setSharedStorage", JSONObject().put("key", "best").put("value", "42"), answers = false)
        assertEquals("42", call("common.getSharedStorage", JSONObject().put("key", "best"))!!.getString("value"))
        // the game fetches from the app's server through the app's network
        val fetched = call("common.fetch", JSONObject().put("method", "get").put("url", StandInServer.url() + "/api/v1/read_mission/curr"))!!
        // The fetch answer wraps the server's body under response, and the body's data must hold
        // curr.
        assertTrue("$fetched", fetched.getJSONObject("response").getJSONObject("data").has("curr"))
    }
}
