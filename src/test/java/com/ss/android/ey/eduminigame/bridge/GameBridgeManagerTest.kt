package com.ss.android.ey.eduminigame.bridge

import android.app.Activity
import android.os.Looper
import com.lanrotec.game.IGameMessageChannel
import com.ss.android.ey.eduminigame.bridge.common.ContinuityBridge
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A bridge nobody registered is loaded by its generated class (Bridge_<module>_<method>); the error
 * paths of a game message: a failing bridge method and a name no bridge answers.
 */
@RunWith(RobolectricTestRunner::class)
class GameBridgeManagerTest {
    private val answers = mutableListOf<String>()
    private val callback = object : IGameMessageChannel.IGameMessageCallback {
        override fun onSuccess(eventId: Int, result: JSONObject?) {
            answers.add("$eventId ok $result")
        }

        override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) {
            answers.add("$eventId error $result ${error?.javaClass?.simpleName}")
        }
    }

    private fun send(id: Int, message: String) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameBridgeManager.handleGameMessage(activity, id, JSONObject(message), callback)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBridgeNobodyRegisteredIsLoadedByItsGeneratedClass() {
        // the class is loaded on the io worker; run it in place so the lookup after the load sees it
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            send(6, "{\"eventName\":\"common.getSDKVersion\",\"data\":{}}")
        } finally {
            RxJavaPlugins.reset()
        }

        assertEquals(listOf("6 ok {\"version\":\"1.0.0\",\"data\":{\"version\":\"1.0.0\"}}"), answers)
    }

    @Test
    fun aFailingBridgeMethodAnswersAnErrorWithTheRequestData() {
        GameBridgeManager.register(ContinuityBridge::class.java)

        send(3, "{\"eventName\":\"requestResultNotify\",\"data\":{\"stars\":3}}")

        assertEquals(listOf("3 error {\"stars\":3} InvocationTargetException"), answers)
    }

    @Test
    fun aNameNoBridgeAnswersIsAnErrorOnlyWhenTheSdkAsksForOne() {

        send(4, "{\"eventName\":\"nobody.here\",\"data\":{}}")
        send(5, "{\"eventName\":\"nobody.here\",\"data\":{\"e_sdk_flag\":1}}")

        assertEquals(listOf("5 error {} Throwable"), answers)
    }
}
