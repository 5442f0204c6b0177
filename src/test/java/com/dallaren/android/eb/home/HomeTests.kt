package com.dallaren.android.eb.home

import com.dallaren.android.eb.StandInTest
import android.os.Looper
import com.dallaren.android.eb.launcher.Agreement
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** What the home part's screen tests share. */
object HomeTests {
    /** The services the screens use (router, images, account, network), as the app's start sets them up past the agreement. */
    fun services() {
        Agreement.accept()
    }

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

/** A home screen test: the stand-in server runs for the class; before each test the services are set up. */
abstract class HomeScreenTest : StandInTest() {
    @Before
    open fun services() {
        HomeTests.services()
    }
}
