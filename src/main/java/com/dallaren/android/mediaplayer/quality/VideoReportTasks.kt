package com.dallaren.android.mediaplayer.quality

/**
 * VideoPlayer's quality reports, each run through TaskRunner.runGuardedAction like the audio
 * player's reports: the source starts the scene, the first playing state ends it with success, an
 * error before it with failure.
 */
class SourceReportTask(private val tracker: VideoSceneTracker, private val videoId: String?) : Function0<Unit> {
    override fun invoke() {
        tracker.startSource(videoId.toString())
    }
}

class PlaybackStartTask(private val tracker: VideoSceneTracker, private val videoId: String?) : Function0<Unit> {
    override fun invoke() {
        tracker.reportSceneSuccess(videoId.toString())
    }
}

class ErrorReportTask(
    private val tracker: VideoSceneTracker,
    private val code: Int,
    private val description: String?,
    private val videoId: String?,
) : Function0<Unit> {
    override fun invoke() {
        tracker.reportSceneFailure(code, description, videoId)
    }
}
