/*
 * Checks that MotivateView can play its cheer twice on the same instance. The first show gets
 * three seconds of looper time to finish and call its end callback. The second show is checked 300
 * ms in. At that point its two animated views must be visible and fully opaque again, not left as
 * the first run ended.
 */
package com.selrirex.android.common.ui.lottie

import android.os.Looper
import android.view.View
import com.dallaren.android.eb.R
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MotivateViewTest {
    class Host : BaseActivity()

    /** A game's second cheer on the same view shows its balls and stars again. */
    @Test
    fun aSecondCheerShowsItsBallsAndStarsAgain() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val view = MotivateView(activity)
        activity.setContentView(view)
        var ended = 0
        view.show(3) { ended++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        view.show(3) { ended++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        /**
         * ended counts completions. Only the first run has ended by now, so the count is 1.
         */
        assertEquals(1, ended)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.wi).visibility)
        assertEquals(1f, view.findViewById<View>(R.id.a48).alpha)
    }
}
