package com.dallaren.android.eb.extension.activity

import com.dallaren.android.eb.launcher.Agreement
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.fragment.RecordPictureFragment
import com.dallaren.android.eb.extension.view.RecordPictureItemView
import com.dallaren.android.eb.home.HomeTests
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The fun-record list (//class/extension/funny_record_list): its picture page lists the server's picture-book records. */
@RunWith(RobolectricTestRunner::class)
class RecordListActivityTest {
    @Before
    fun setUp() {
        standin.StandInServer.start()
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @Test
    fun thePicturePageListsTheServersPictureRecords() {
        val activity = Robolectric.buildActivity(RecordListActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.fragments.first { it is RecordPictureFragment }
        // Looked up again on each call because the page's view may not exist yet; a missing view
        // counts as no rows.
        val list = { page.view?.findViewById<RecyclerView>(R.id.a0_) }
        // Reads only the attached children that are RecordPictureItemView, so other row types
        // never add titles.
        val titles = {
            val rows = list()
            (0 until (rows?.childCount ?: 0)).map { rows!!.getChildAt(it) }.filterIsInstance<RecordPictureItemView>()
                .map { it.findViewById<TextView>(R.id.aah).text.toString() }
        }
        // The records arrive asynchronously, so the test polls until exactly two rows are laid
        // out.
        HomeTests.waitFor { titles().size == 2 }
        assertEquals(listOf("Hello Song Dance", "Red Hen Story"), titles())
    }
}
