package com.tt.xs.miniapp.authdialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.tt.xs.miniapp.MiniAppContext
import com.tt.xs.miniapphost.callback.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dialog that asks for several permissions at once, one row with a tick each. */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogHelperTest {
    @Test
    fun aRecycledRowStandsForThePermissionItNowShows() {
        Agreement.accept()
        // the start's task that sets up the mini-game runtime once the home screen shows
        MiniGameInitTask().run()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = LinkedHashMap<Int, String>()
        val callback = object : ResultCallback {
            override fun onSuccess(response: LinkedHashMap<Int, String>) {}
            override fun onFailure(response: LinkedHashMap<Int, String>) {}
        }
        val dialog = PermissionDialogHelper().createSelectDialog(activity, MiniAppContext(),
            linkedSetOf(12, 13, 14), result, callback, HashMap())
        val list = dialog.findViewById<FrameLayout>(R.id.l9).getChildAt(0) as ListView

        // the row of the first permission scrolls away and comes back for the second one
        val row = list.adapter.getView(0, null, list)
        val recycled = list.adapter.getView(1, row, list)
        assertEquals("Microphone", recycled.findViewById<TextView>(R.id.aa4).text.toString())
        recycled.performClick()
        dialog.findViewById<TextView>(R.id.a_n).performClick()

        assertEquals(mapOf(12 to "ok", 13 to "auth deny", 14 to "ok"), result)
    }
}
