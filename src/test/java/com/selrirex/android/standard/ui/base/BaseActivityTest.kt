/*
 * Exercises BaseActivity through CountActivity, a small MvRx screen whose view model holds a
 * counter and whose invalidate writes it into a TextView. The tests cover state rendering, the
 * active flag and stay-time tracking, delayed actions dropped when the screen is destroyed, and a
 * loading dialog shown only when the load outlasts its delay. The main looper is advanced by hand
 * with idle, and real sleeps give work off the main thread time to finish.
 */
package com.selrirex.android.standard.ui.base

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.selrirex.android.monitor.api.StayTimeTrackerHelperDel
import com.ss.android.ex.ui.mvrx.core.MvRxViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

data class CountState(val count: Int = 0) : MvRxState

class CountViewModel(state: CountState) : MvRxViewModel<CountState>(state, false) {
    /**
     * setState copies the state with count one higher; the change reaches the screen through the
     * subscription made in onCreate.
     */
    fun increment() = setState { copy(count = count + 1) }
}

class CountActivity : BaseActivity() {
    val viewModel: CountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jw)
        // Each state change posts an invalidate instead of rendering at once, so the tests idle
        // the looper before reading the text.
        viewModel.subscribe(this) { postInvalidate() }
    }

    override fun invalidate() = withState(viewModel) { findViewById<TextView>(R.id.h0).text = "count ${it.count}" }

    /**
     * The name under which StayTimeTrackerHelperDel keeps this screen's stay time.
     */
    override fun getTrackerPageName() = "count_page"
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            standin.StandInServer.start()
        }
    }

    @Before
    fun start() {
        // the screens track their pages and buttons once the agreement started AppLog
        Agreement.accept()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun screenShowsItsLayoutRendersItsStateAndTimesItsStay() {
        val controller = Robolectric.buildActivity(CountActivity::class.java).setup()
        val activity = controller.get()
        idle(10)
        assertEquals("count 0", activity.findViewById<TextView>(R.id.h0).text.toString())

        activity.viewModel.increment()
        // The real wait lets any work the state change does off the main thread finish before the
        // looper runs what it posted.
        Thread.sleep(200)
        idle(100)
        assertEquals("count 1", activity.findViewById<TextView>(R.id.h0).text.toString())

        assertTrue(activity.isActive())
        // A time stored under count_page shows the resumed screen started its stay timer.
        assertNotNull(StayTimeTrackerHelperDel.fetchTrackerTime("count_page"))
        controller.pause()
        assertFalse(activity.isActive())
    }

    @Test
    fun delayedActionsRunOnTheMainThreadAndEndWithTheScreen() {
        val controller = Robolectric.buildActivity(CountActivity::class.java).setup()
        val ran = mutableListOf<String>()
        // 300 ms falls inside the 400 ms of real and looper time below; 5000 ms does not.
        controller.get().postDelayAction(300) { ran += "first" }
        controller.get().postDelayAction(5000) { ran += "late" }
        Thread.sleep(400)
        idle(400)
        assertEquals(listOf("first"), ran)

        // Destroying the screen must drop the pending 5000 ms action, so even after 6000 ms of
        // looper time only first has run.
        controller.pause().stop().destroy()
        Thread.sleep(100)
        idle(6000)
        assertEquals(listOf("first"), ran)
    }

    @Test
    fun loadingDialogAppearsOnlyForLoadsLongerThanItsDelay() {
        val activity = Robolectric.buildActivity(CountActivity::class.java).setup().get()
        activity.startLoading("稍等")
        // The dialog object exists right after startLoading, before it is shown.
        val quick = activity.loadingDialog!!
        idle(100)
        // Stopped after 100 ms, inside the delay: the dialog is cleared and never shown.
        activity.stopLoading()
        idle(300)
        assertNull(activity.loadingDialog)
        assertFalse(quick.isShowing)

        activity.startLoading("稍等")
        // 300 ms is past the delay, so the dialog is showing; stopLoading then clears it without a
        // looper pass.
        idle(300)
        assertTrue(activity.loadingDialog!!.isShowing)
        activity.stopLoading()
        assertNull(activity.loadingDialog)
    }
}
