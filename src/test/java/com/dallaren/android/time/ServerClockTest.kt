package com.dallaren.android.time

import android.os.Looper
import com.bytedance.rpc.service.GeneralService
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServerClockTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            standin.StandInServer.start()
        }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The clock the mine screen ages the child by: set by the server's answer, then run on. */
    @Test
    fun anAnswerSetsTheClockWhichRunsOnAndAsksAgainAfterThreeMinutes() {
        Agreement.accept()
        // an answer of the app's general RPC service, as the share panel asks it
        GeneralService.get("/api/v1/app/global", null, String::class.java)
        assertTrue(ServerClock.timeSynced)
        assertFalse(ServerClock.shouldResync())

        val synced = ServerClock.getServerClockMills()
        idle(60_000)
        assertEquals(synced + 60_000, ServerClock.getServerClockMills())
        assertFalse(ServerClock.shouldResync())
        idle(121_000)
        assertTrue(ServerClock.shouldResync())
    }
}
