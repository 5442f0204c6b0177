package com.selrirex.android.network

import android.os.Looper
import androidx.activity.ComponentActivity
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.safety.AutoDisposable
import com.selrirex.android.network.api.exception.ApiErrorException
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** An answer the server refuses reaches the caller's error handler, with the server's code and message. */
@RunWith(RobolectricTestRunner::class)
class ExApiImplTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            NetworkServices.register()
        }
    }

    @Test
    fun refusedAnswerReachesTheErrorHandler() {
        NetworkServices.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val autoDisposable = AutoDisposable().apply { bindTo(activity.lifecycle) }
        val update = Pb_Service.PostUserInfoUpdateRequest().apply { level = 42 }
        val errors = mutableListOf<Throwable>()
        ExApiImpl.inst.doRequest(
            Pb_Service.postUserInfoUpdateRxJava(update), autoDisposable,
            { throw AssertionError("a refused update succeeded") }, { errors += it }, -1, false
        )
        for (i in 0 until 100) {
            if (errors.isNotEmpty()) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val error = errors.single() as ApiErrorException
        assertEquals(1001, error.errCode)
        assertEquals("no such level 42", error.errTips)
    }
}
