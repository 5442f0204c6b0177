package com.dallaren.android.time

import android.os.Looper
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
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
        ServerClock.timeSynced = false
        // the typed answer of the user's info, as the mine screen asks it
        Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst()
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
