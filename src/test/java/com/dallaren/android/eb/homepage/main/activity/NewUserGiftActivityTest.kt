package com.dallaren.android.eb.homepage.main.activity

import android.os.Looper
import android.widget.LinearLayout
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.common.ui.widget.InputBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The new user's gift: a device picked from the offered ones, the claim sent, the success dialog; a second claim is refused. */
class NewUserGiftActivityTest : HomeScreenTest() {
    override fun services() {
        super.services()
        // the gift follows the sign-in
        AccountServices.start()
        AccountServices.signIn("13800000021")
    }

    @Test
    fun theGiftIsClaimedOnceWithThePickedDevice() {
        val offer = Pb_Service.GGKInfo().apply {
            requestId = "req-1"
            adId = "ad-1"
            devices = listOf(Pb_Service.Device().apply { name = "Tablet"; value = 1 }, Pb_Service.Device().apply { name = "Phone"; value = 2 })
        }
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//login/fuzzy_rating/gift").withParam("device_list", offer).open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NewUserGiftActivity::class.java, opened).setup().get()

        activity.findViewById<InputBar>(R.id.c9).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<LinearLayout>(R.id.t9).getChildAt(1).performClick()
        activity.findViewById<android.view.View>(R.id.a9r).performClick()
        HomeTests.waitFor { ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog()?.isShowing == true }

        val again = Pb_Service.postUserGgkSubmitRxJava(Pb_Service.PostUserGgkSubmitRequest().apply { device = 2 }).blockingFirst()
        assertEquals(140112005, again.errNo)
    }
}
