/*
 * Sends a user-info update with level 42 through ExApiImpl.doRequest, tied to an activity's
 * lifecycle by AutoDisposable, and polls until the error callback fires. The success callback
 * throws, so any success fails the test. The error must be an ApiErrorException with code 1001 and
 * tips naming the level.
 */
package com.selrirex.android.network

import android.os.Looper
import androidx.activity.ComponentActivity
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.safety.AutoDisposable
import com.selrirex.android.network.api.exception.ApiErrorException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An answer the server refuses reaches the caller's error handler, with the server's code and message. */
class ExApiImplTest : StandInTest() {
    @Test
    fun refusedAnswerReachesTheErrorHandler() {
        Agreement.accept()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Disposal follows the activity's lifecycle; this test never ends the activity, so the
        // request stays subscribed while it waits.
        val autoDisposable = AutoDisposable().apply { bindTo(activity.lifecycle) }
        val update = Pb_Service.PostUserInfoUpdateRequest().apply { level = 42 }
        val errors = mutableListOf<Throwable>()
        ExApiImpl.inst.doRequest(
            Pb_Service.postUserInfoUpdateRxJava(update), autoDisposable,
            { throw AssertionError("a refused update succeeded") }, { errors += it }, -1, false
        )
        // Up to 100 rounds of 20 ms sleep and a looper pass, about two seconds: the sleep lets the
        // request's thread progress, the idle runs what it posted to the main thread.
        for (i in 0 until 100) {
            if (errors.isNotEmpty()) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() and the cast fail the test if there were several errors or one of another type.
        val error = errors.single() as ApiErrorException
        assertEquals(1001, error.errCode)
        assertEquals("no such level 42", error.errTips)
    }
}
