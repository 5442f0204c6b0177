package com.dallaren.android.eb.followread.view

import com.dallaren.android.followread.model.DubData
import kotlin.reflect.KProperty

/**
 * Events from follow-read recording, scoring and playback.
 */
interface FollowReadCallback {
    fun onGetAudioScoreSuccess(data: DubData)

    fun onRecordStart()

    fun onRecordVolumeChanged(volume: Int)

    /**
     * record result which is stored in the disk.
     * @param filePath path of the recorded file
     */
    fun onRecordComplete(filePath: String?)

    fun onRecordError(error: String?, filePath: String?)

    /**
     * play start
     */
    fun onPlayStart()

    fun onPlayStop()

    fun notifyPlayState(status: Int)

    /**
     * Arguments match a Delegates.observable change handler.
     */
    fun notifyStatusChanged(property: KProperty<*>, oldValue: Int, newValue: Int)
}
