/*
 * Service contract for the follow-read recorder: a recording flag, a listener for results, engine
 * setup with a duration, recording of a reference text, submission of a scored file, and release.
 */
package com.dallaren.android.eb.followread

import com.bytedance.news.common.service.manager.IService
import com.dallaren.android.followread.model.SentenceData

interface IFollowReadController : IService {

    fun isRecording(): Boolean

    fun setRecording(isRecording: Boolean)

    fun setListener(listener: FollowReadRecordListener)

    fun initEngine(duration: Int)

    fun startRecord(refText: String, duration: Int, level: Int, bookId: String)

    fun stopRecord(cancel: Boolean)

    fun submitResult(
        filePath: String,
        audioRefDuration: Int,
        refText: String,
        pronounceScore: Int,
        sentenceData: SentenceData
    )

    fun release()
}
