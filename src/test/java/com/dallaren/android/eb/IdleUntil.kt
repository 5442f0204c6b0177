package com.dallaren.android.eb

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs what reaches the main looper, moving its clock by step each round (not at all for a zero
 * step), until done holds; fails after the timeout (20 s unless given) of real time.
 */
fun idleUntil(what: String, step: Duration = Duration.ofMillis(100), done: () -> Boolean) =
    idleUntil(what, step, Duration.ofSeconds(20), done)

fun idleUntil(what: String, step: Duration, timeout: Duration, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeout.toMillis()
    while (!done()) {
        assertTrue("no $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(step)
    }
}

/** Runs what reaches the main looper, without moving its clock, while ms of real time pass. */
fun idleWhileRealTimePasses(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
