package com.dallaren.android.eb.followread.view

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.rpc.RpcClient
import com.dallaren.android.CommonServices
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.IFollowReadController
import com.dallaren.android.eb.followread.controller.LabController
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.ExPathImpl
import com.dallaren.android.eb.store.api.IExPath
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.eb.store.LocalStoreImpl
import com.dallaren.android.store.StoreManagerDelegator
import com.selrirex.android.network.ttnet.AppNetConst
import com.dallaren.android.eb.followread.TestVoice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import standin.StandInServer

/**
 * In-game follow-read: the child taps the microphone, reads the line, the recording is scored by
 * the speech engine and the stars are uploaded to the module's study, whose summary then carries
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakControlViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Before
    fun setUp() {
        TestServices.register()
        // the key-value stores the views' flags live in
        CommonServices.register()
        // as the app's ExStore does at start
        StoreManagerDelegator.init(RuntimeEnvironment.getApplication())
        ServiceManager.registerService(IExPath::class.java, ExPathImpl())
        // As the app's service table does: the follow-read engine.
        ServiceManager.registerService(IFollowReadController::class.java, LabController)
        ServiceManager.registerService(ILocalStoreApi::class.java, LocalStoreImpl())
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.baseUrl).build())
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        LabController.release()
    }

    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aReadLineIsScoredAndItsStarsReachTheStudy() {
        TestVoice.speak()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val view = SpeakControlView(activity)
        activity.setContentView(view)
        val started = mutableListOf<Int>()
        val results = mutableListOf<String>()
        view.renderView("pb-101", 1, false, { voice, _, _ -> started += voice }, {}, { _, _, _, _, _ -> }, {},
            { code, _ -> results += code })
        view.updateStudyId("pb-101/pb-101-follow")
        view.bindData(2, "Hello hen", 0, 1000)

        // the microphone image of the record button
        view.findViewById<View>(R.id.a06).findViewById<View>(R.id.nl).performClick()
        idleUntil { results.isNotEmpty() }

        assertEquals(listOf(2), started)
        assertEquals(listOf("0"), results)
        // the upload is on its way: the study's summary carries the line's three stars
        var score = 0
        idleUntil {
            val request = Pb_Service.GetModuleSummaryRequest().apply { studyId = "pb-101/pb-101-follow" }
            score = Pb_Service.getModuleSummaryRxJava(request).blockingFirst().data.score
            score == 3
        }
        assertEquals(3, score)
        assertTrue(view.isAttachedToWindow)
        // leaving the game releases the engine and the players
        controller.pause().stop().destroy()
    }
}
