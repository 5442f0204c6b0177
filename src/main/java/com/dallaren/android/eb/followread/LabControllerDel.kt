/*
 * Global IFollowReadController that passes every call unchanged to the implementation found
 * through the service manager's impl lookup, so callers need not hold that implementation
 * themselves.
 */
package com.dallaren.android.eb.followread

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.followread.model.SentenceData

object LabControllerDel : IFollowReadController {

    /**
     * Looked up once, when the object is first used; the !! turns a missing implementation into a
     * NullPointerException at that first use, so every later call reaches the same instance.
     */
    private val delegate: IFollowReadController = impl(IFollowReadController::class)!!

    override fun isRecording(): Boolean {
        return delegate.isRecording()
    }

    override fun setRecording(isRecording: Boolean) {
        delegate.setRecording(isRecording)
    }

    override fun setListener(listener: FollowReadRecordListener) {
        delegate.setListener(listener)
    }

    override fun initEngine(duration: Int) {
        delegate.initEngine(duration)
    }

    override fun startRecord(
        refText: String,
        duration: Int,
        level: Int,
        bookId: String
    ) {
        delegate.startRecord(refText, duration, level, bookId)
    }

    override fun stopRecord(cancel: Boolean) {
        delegate.stopRecord(cancel)
    }

    override fun submitResult(
        filePath: String,
        audioRefDuration: Int,
        refText: String,
        pronounceScore: Int,
        sentenceData: SentenceData
    ) {
        delegate.submitResult(filePath, audioRefDuration, refText, pronounceScore, sentenceData)
    }

    override fun release() {
        delegate.release()
    }

}
