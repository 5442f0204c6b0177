/*
 * Hosts the me tab in a bare FragmentActivity for a signed-in user and checks its list. When
 * nothing has been read, the history card is hidden. The header shows the name, the reading-day
 * count and an age text. The row holding the settings label must open the settings activity. texts
 * flattens every TextView under a view depth-first, and the local find returns the first TextView
 * with that label.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The me tab for a signed-in user: the header shows the user's name, age and reading, the read
 * history card its books (none yet), and the entries card opens the settings.
 */
class MineFragmentTest : StandInTest() {
    /**
     * A TextView yields its own text, a ViewGroup joins its children's texts in child order, and
     * any other view yields nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheUserAndOpensSettings() {
        Agreement.accept()
        AccountServices.signIn("13800000009")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        // commitNow adds the fragment synchronously, so requireView succeeds on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<ViewGroup>(R.id.a0_)
        // The state's readHistoryData is non-null even with no books, so this waits for the load
        // itself, not for content.
        AccountServices.waitFor("the read history") { withState(fragment.viewModel) { it.readHistoryData } != null }
        AccountServices.idle(300)
        // nothing read yet: the history card shows no books
        assertEquals(View.GONE, list.findViewById<View>(R.id.di).visibility)
        assertEquals("Lily", list.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("5", list.findViewById<TextView>(R.id.tvReadDay).text.toString())
        // her age, from her birthday in January 2018
        val now = Calendar.getInstance()
        // Counts whole months from January 2018 using only year and month, with Calendar.MONTH
        // zero-based. In March 2025 this gives 7*12+2 = 86, so the expected text is 7 years plus 2
        // months, and the month part is dropped when the remainder is 0.
        val months = (now[Calendar.YEAR] - 2018) * 12 + now[Calendar.MONTH]
        assertEquals("${months / 12}岁" + (if (months % 12 > 0) "${months % 12}个月" else ""),
            list.findViewById<TextView>(R.id.tvUserInfo).text.toString())

        // This only confirms the label exists somewhere in the list before the tree is searched
        // for its view.
        val settings = texts(list).indexOf("设置")
        assertTrue(settings >= 0)
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == "设置" -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row: View? = find(list)
        // The label itself may have no click listener, so this climbs parents to the first one
        // that has one; if none has one, row ends null and the !! below throws.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        AccountServices.idle(300)
        // This reads the intent started by that click, which must target the settings activity.
        assertEquals(SettingsActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
