/*
 * Checks that PrekThreadPool's helpers and PrekScheduler move work between threads: ioThread runs
 * off the test's main thread, while uiThread and PrekScheduler.main() deliver back to it.
 * Robolectric's main looper runs posted work only when idled, so each test first lets the
 * background work finish, then idles the looper before the asserts.
 */
package com.dallaren.android.threadpool

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThreadPoolTest {
    @Before
    fun init() {
        // as the app's thread pool task does at start
        PrekThreadPool.init(false)
    }

    @Test
    fun ioWorkRunsOffTheMainThreadAndUiWorkComesBackToIt() {
        val main = Thread.currentThread()
        var ioThreadSeen: Thread? = null
        var uiThreadSeen: Thread? = null
        // The latch is released inside the io block, so the test waits up to 5 s for it before
        // idling the main looper.
        val done = CountDownLatch(1)
        ioThread {
            ioThreadSeen = Thread.currentThread()
            // This only posts to the main thread; it runs at the idle below.
            uiThread { uiThreadSeen = Thread.currentThread() }
            done.countDown()
        }
        assertEquals(true, done.await(5, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(main, ioThreadSeen)
        assertEquals(main, uiThreadSeen)
    }

    @Test
    fun schedulersHandResultsToTheMainThread() {
        val main = Thread.currentThread()
        var seen: Thread? = null
        io.reactivex.Observable.fromCallable { Thread.currentThread() }
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe { worker -> if (worker != main) seen = Thread.currentThread() }
        // The sleep gives the io work time to finish and post its result before the main looper is
        // idled.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main, seen)
    }
}
