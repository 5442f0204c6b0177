package com.dallaren.android.eb.home

import android.os.Looper
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.image.PreKImage
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the home part's screen tests share. */
object HomeTests {
    /** The account, router and image services the screens use, as the app's start sets them up. */
    fun services() {
        AccountServices.register()
        SmartRouter.init(RuntimeEnvironment.getApplication())
        PreKImage.init(RuntimeEnvironment.getApplication())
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
