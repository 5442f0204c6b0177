/*
 * Checks under Robolectric that SoundEffectPlayer plays a sound only after its SoundPool reports
 * the load finished, and that a stop sent before then cancels the waiting play. Each test loads
 * through loadSound, collects the stream ids its callback receives, then ends the load by hand
 * through the pool's shadow.
 */
package com.selrirex.android.common.ui.sound

import com.dallaren.android.eb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundEffectPlayerTest {
    @Test
    fun aLoadedSoundPlaysAndAStoppedOneNoLongerStartsWhenItsLoadEnds() {
        // The shadow of the player's shared pool lets the test finish a load itself and ask which
        // resources were played.
        val pool = shadowOf(SoundEffectPlayer.soundPool)
        val streams = mutableListOf<Int>()
        SoundEffectPlayer.loadSound(R.raw.az) { streams += it }
        pool.notifyResourceLoaded(R.raw.az, true)
        assertTrue(pool.wasResourcePlayed(R.raw.az))
        assertEquals(1, streams.size)

        // stopped before its load ended: the settlement screen closed while the sound was loading
        SoundEffectPlayer.loadSound(R.raw.b0) { streams += it }
        // Stream 0 is stopped while b0's load is still pending, so when the load ends below
        // nothing plays and no stream id is added.
        SoundEffectPlayer.stopStream(0)
        pool.notifyResourceLoaded(R.raw.b0, true)
        assertFalse(pool.wasResourcePlayed(R.raw.b0))
        assertEquals(1, streams.size)
    }

    @Test
    fun twoSoundsLoadingAtOnceEachPlayOnceTheirLoadEnds() {
        val pool = shadowOf(SoundEffectPlayer.soundPool)
        val streams = mutableListOf<Int>()
        SoundEffectPlayer.loadSound(R.raw.b1) { streams += it }
        SoundEffectPlayer.loadSound(R.raw.b2) { streams += it }
        // Both loads were pending together; each finished load must start its own sound, giving
        // two stream ids.
        pool.notifyResourceLoaded(R.raw.b1, true)
        pool.notifyResourceLoaded(R.raw.b2, true)
        assertTrue(pool.wasResourcePlayed(R.raw.b1))
        assertTrue(pool.wasResourcePlayed(R.raw.b2))
        assertEquals(2, streams.size)
    }
}
