/*
 * Checks the sub-window queue: windows handed to it show one at a time, the first shows at once,
 * and after each dismiss the waiting window with the lower type number shows next. Each window's
 * factory records its name when shown and keeps its dialog so the test can dismiss it. The
 * agreement is accepted and a BaseActivity is resumed first, so the queue has an activity to show
 * dialogs over; the main looper is idled after each step to let posted work run.
 */
package com.dallaren.android.subwindow

import android.os.Looper
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.subwindow.business.DelegateDialog
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import com.dallaren.android.subwindow.core.SubWindowDisplay
import com.dallaren.android.subwindow.core.priority.SubWindowPriority
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubWindowQueueTest {
    /**
     * A BaseActivity subclass so the queue has an activity it tracks.
     */
    class HostActivity : BaseActivity()

    @Test
    fun windowsShowOneAtATimeByPriorityAndTheNextAfterADismiss() {
        // the app's start, behind the agreement, tracks activities for the queue
        Agreement.accept()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(200))

        val shown = mutableListOf<String>()
        val dialogs = mutableMapOf<String, DelegateDialog>()
        fun window(name: String, type: Int) = object : DelegateDialogSubWindow({
            shown += name
            DelegateDialog(activity, 0).also { dialogs[name] = it; it.show() }
        }) {
            override fun getPriority(): SubWindowDisplay = SubWindowPriority(type)
        }

        /**
         * Each window is handed to the queue through its unregister() call; "first" and "ordinary"
         * have type 4, "important" type 2.
         */
        window("first", 4).unregister()
        window("ordinary", 4).unregister()
        window("important", 2).unregister()
        looper.idleFor(Duration.ofMillis(200))
        /**
         * Only "first" shows; "important" waits although its type number is lower, because a
         * window is already up.
         */
        assertEquals(listOf("first"), shown)

        dialogs.getValue("first").dismiss()
        looper.idleFor(Duration.ofMillis(200))
        /**
         * Of the two waiting, type 2 shows before type 4 although it was queued later.
         */
        assertEquals(listOf("first", "important"), shown)

        dialogs.getValue("important").dismiss()
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(listOf("first", "important", "ordinary"), shown)
    }
}
