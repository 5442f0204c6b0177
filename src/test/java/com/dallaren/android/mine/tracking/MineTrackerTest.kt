package com.dallaren.android.mine.tracking

import com.dallaren.android.eb.AppLogEvents
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.common.applog.AppLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The me pages' events, as AppLog stores them. */
class MineTrackerTest : StandInTest() {
    @Test
    fun aPageShowWithNoEntrySourceStillNamesThePageAndHowItLoaded() {
        Agreement.accept()
        // as the start's log set-up does
        AppLog.getInstance(RuntimeEnvironment.getApplication())

        // the profile page opened by the interest page's skip, which passes no entry source
        MineTracker.reportPageShowWithLoadType("generate_rec_book", null, "0")

        val shown = JSONObject(AppLogEvents.rows("page_show").single())
        assertEquals("generate_rec_book" to "0", shown.optString("page_name") to shown.optString("load_type"))
        assertFalse(shown.has("enter_from"))
    }
}
