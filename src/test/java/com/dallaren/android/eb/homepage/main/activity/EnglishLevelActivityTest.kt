package com.dallaren.android.eb.homepage.main.activity

import android.widget.LinearLayout
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.homepage.main.view.EnglishLevelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding's first step: the levels come from the server, the chosen one is saved there, and the next step opens. */
class EnglishLevelActivityTest : HomeScreenTest() {
    override fun services() {
        // the router as the start's SmartRouterInitTask sets it up (the app's scheme), without its login checks
        SmartRouter.configRouter("eb4823")
        super.services()
    }

    @Test
    fun theChosenLevelIsSavedAndTheNextStepOpens() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "eb4823://newcomer/eng_level_fillin").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(EnglishLevelActivity::class.java, opened).setup().get()
        val rows = activity.findViewById<LinearLayout>(R.id.sn)
        HomeTests.waitFor { rows.childCount >= 2 }

        // The stand-in's user is at level 2; choose level 3.
        rows.getChildAt(2).performClick()
        activity.findViewById<android.view.View>(R.id.so).performClick()
        var next: android.content.Intent? = null
        HomeTests.waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(); next != null }
        assertEquals(InterestActivity::class.java.name, next!!.component?.className)
        val user = Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst().data
        assertEquals(3, user.level)
        // the server is shared by the tests: put the user back
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 2 }).blockingFirst()
    }
}
