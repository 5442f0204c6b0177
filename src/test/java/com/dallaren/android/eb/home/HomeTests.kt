package com.dallaren.android.eb.home

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the home part's screen tests share. */
object HomeTests {
    /**
     * Runs the main looper, its clock 50 ms further each round (the screens post delayed work),
     * until done() holds; fails after ten seconds.
     */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
