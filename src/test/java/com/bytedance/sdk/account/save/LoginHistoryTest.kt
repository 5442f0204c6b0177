/*
 * Checks that saved sign-ins come back newest first and are cut to a configured limit, using the
 * account save and query tasks under Robolectric. The run helper starts a task and pumps the main
 * looper until the task's listener has answered, so each save finishes before the next one starts.
 * signIn builds a session for user 7 with the given mobile, turns it into account info and saves
 * it.
 */
package com.bytedance.sdk.account.save

import android.os.Looper
import com.bytedance.sdk.account.save.callbacks.QueryListener
import com.bytedance.sdk.account.save.callbacks.SaveListener
import com.bytedance.sdk.account.save.database.CacheDatabase
import com.bytedance.sdk.account.save.entity.AccountSaveEntity
import com.bytedance.sdk.account.save.task.AsyncTaskBase
import com.bytedance.sdk.account.session.UserSession
import com.dallaren.android.eb.launcher.Agreement
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginHistoryTest {

    /**
     * Tries up to 500 rounds with a 10 ms sleep each, so a task that never answers fails after
     * about five seconds of real time instead of hanging. Idling the main looper in each round
     * lets a result posted there reach the listener.
     */
    private fun run(task: AsyncTaskBase, done: () -> Boolean) {
        task.execute()
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("task did not answer")
    }

    private fun signIn(mobile: String): Boolean {
        val session = UserSession(JSONObject().put("data", JSONObject().put("user_id", 7).put("mobile", mobile)
            .put("screen_name", "Ann")), JSONObject().put("user_id", 7).put("mobile", mobile).put("screen_name", "Ann"))
        session.parseFromJson()
        AccountInfoBuilder.setSource(1, null)
        var saved: Boolean? = null
        run(SaveTask(AccountInfoBuilder.buildAccountInfo(session), object : SaveListener {
            override fun onSuccess() { saved = true }
            override fun onError(code: Int, msg: String?) { saved = false }
        })) { saved != null }
        // Only one of the listener callbacks sets saved, and run returns only once it is non-null,
        // so the !! cannot fail here.
        return saved!!
    }

    @Test
    fun signInsAreKeptNewestFirstUpToTheConfiguredLimit() {
        // past the agreement the start (AccountInitTask) sets the account SDK up with the app's host config
        Agreement.accept()
        // the platform API's settings: keep two sign-ins
        com.bytedance.sdk.account.c.f.cq(RuntimeEnvironment.getApplication()).ba(JSONObject().put("max_cache", 2))

        assertEquals(true, signIn("5550100"))
        Thread.sleep(5)
        assertEquals(true, signIn("5550101"))
        Thread.sleep(5)
        assertEquals(true, signIn("5550102"))

        var history: List<AccountSaveEntity>? = null
        run(QueryTask(CacheDatabase.QUERY_BY_TYPE, 1, object : QueryListener {
            override fun onSuccess(entities: List<AccountSaveEntity>) { history = entities }
            override fun onError(code: Int, msg: String?) { history = emptyList() }
        })) { history != null }
        // With three saves and a limit of two, the oldest number, 5550100, is expected to be gone.
        // If the query fails, onError gives an empty list, so the failure shows up in this
        // assertion rather than as a timeout.
        assertEquals(listOf("5550102", "5550101"), history!!.map { it.info })
    }
}
