package com.dallaren.android.eb.media.player

import com.dallaren.android.eb.idleUntil
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.media.config.PlayerConfig
import com.dallaren.android.eb.media.config.ResolutionConfig
import com.dallaren.android.mediaplayer.video.PreKVideoView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The app's video player, as the series player sets it up: once playing it reports its progress
 * as a share of the video, and a seek by share moves it there.
 */
class EyVideoPlayerTest : StandInTest() {
    @Test
    fun aPlayingVideoReportsItsProgressAndSeeksByShare() {
        Agreement.accept()
        // the device's decoder: the video is a 10 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = PreKVideoView(activity)
        activity.setContentView(view)
        val player = EyVideoPlayer(view, PlayerConfig(AppConfigDelegate.isUseBoe))
        player.applyConfig(ResolutionConfig(false, ResolutionConfig.getDefaultResolution()))
        val shares = mutableListOf<Float>()
        player.progressListener = object : ProgressListener {
            override fun onProgressChanged(progress: Int, fraction: Float) { synchronized(shares) { shares += fraction } }
        }

        player.loadVideo("v_dance_01")
        player.play()
        idleUntil("progress") { synchronized(shares) { shares.any { it > 0f && it < 0.5f } } }
        var seeked = false
        player.seekTo(0.5f) { seeked = it }
        idleUntil("the seek") { seeked }
        idleUntil("progress past the middle") { synchronized(shares) { shares.last() >= 0.5f } }
        player.destroy()
    }
}
