package com.dallaren.android.eb.homepage.main.activity

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The interests step, as the favourite book list opens it (to update the list): the server's tags, the
 * checked ones saved as the user's, and the screen closes; in onboarding, as the English level step opens
 * it, the submit leads on to the profile being generated.
 */
class InterestActivityTest : HomeScreenTest() {
    override fun services() {
        SmartRouter.configRouter("eb4823")
        super.services()
    }

    @Test
    fun theCheckedTagsAreSavedAndTheScreenCloses() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "eb4823://newcomer/interest_tag_select").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(InterestActivity::class.java, opened).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.fd)
        HomeTests.waitFor { cards.findViewHolderForAdapterPosition(3) != null }

        // Tags 1 and 3 come checked by default; check tag 2 as well and submit.
        cards.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ok).performClick()
        activity.findViewById<android.view.View>(R.id.om).performClick()
        HomeTests.waitFor { activity.isFinishing }
        val user = Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst().data
        assertEquals(listOf(1, 2, 3), user.userTagIds)
        // the tags are asked for once: a later answer would undo the taps made before it
        assertEquals(1, ShadowLog.getLogsForTag("StandInServer").count { it.msg.startsWith("GET /api/v1/interest_tag/list ") })
        // the server is shared by the tests: put the user back
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { tagIds = listOf(1, 3) }).blockingFirst()
    }

    @Test
    fun inOnboardingTheSubmitLeadsToTheProfileBeingGenerated() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "eb4823://newcomer/interest_tag_select")
            .withParam("recommend_display_type", 1).withParam("level", 2).withParam("enter_from", "reg_process").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(InterestActivity::class.java, opened).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.fd)
        HomeTests.waitFor { cards.findViewHolderForAdapterPosition(3) != null }

        // The server's default tags as they come.
        activity.findViewById<android.view.View>(R.id.om).performClick()
        var next: android.content.Intent? = null
        HomeTests.waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(); next != null }
        assertEquals(ProfileGeneratingActivity::class.java.name, next!!.component?.className)
        assertEquals("reg_process", next!!.getStringExtra("enter_from"))
        assertEquals(2, next!!.getIntExtra("level", 0))
    }
}
