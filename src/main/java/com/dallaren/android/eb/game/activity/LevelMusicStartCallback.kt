package com.dallaren.android.eb.game.activity

class LevelMusicStartCallback(
    private val activity: GameActivity,
    private val voiceIndex: Int,
    private val sentence: String?,
    private val globalVoiceIndex: Int,
    private val duration: Int
): () -> Unit {
    override fun invoke() {
        // Data is bound before onAudioPlayStart, with the duration passed through adjustDuration
        // first.
        activity.speakControlView?.bindData(voiceIndex, sentence, globalVoiceIndex, activity.adjustDuration(duration))
        activity.speakControlView?.onAudioPlayStart()
    }
}
