/*
 * Callbacks for a follow-read recording: start, finished file path, volume, evaluation text with
 * an optional error (null by default), and scoring.
 */
package com.dallaren.android.eb.followread

import com.dallaren.android.followread.model.DubData
import com.dallaren.android.followread.model.ErrorInfo

interface FollowReadRecordListener {

    fun onRecordStart()

    fun onRecordComplete(filePath: String?)

    fun onRecordVolumeChanged(volume: Int)

    fun onEvaluationResult(result: String?, refText: String?, errorMsg: ErrorInfo? = null)

    fun onScoreResult(res: DubData, success: Boolean)
}
