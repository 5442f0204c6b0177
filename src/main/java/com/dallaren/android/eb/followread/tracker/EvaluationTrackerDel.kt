/*
 * Forwards every evaluation tracking call to one implementation of IEvaluationTracker, which it
 * looks up once through the service manager, so callers can report events through a single global
 * object. Each override passes its arguments through unchanged and in the same order. None of them
 * adds state or returns a value, so what gets recorded depends entirely on that implementation.
 * The only shared state is the single delegate, which is fixed when the object is first touched,
 * and no call order is enforced here.
 */
package com.dallaren.android.eb.followread.tracker

import com.bytedance.news.common.service.manager.ext.impl
import org.json.JSONObject

object EvaluationTrackerDel : IEvaluationTracker {

    /**
     * The delegate is resolved once, during object initialization. If the lookup returns null, the
     * initializer throws NullPointerException, so the failure shows up on the first access to
     * EvaluationTrackerDel rather than in a later tracking call, and the object cannot be used
     * afterwards.
     */
    private val delegate: IEvaluationTracker =
        impl(IEvaluationTracker::class)
            ?: throw NullPointerException()

    override fun onEvaluationInit(success: Boolean, errNo: Int) {
        delegate.onEvaluationInit(success, errNo)
    }

    override fun onEvaluationSubmit(success: Boolean, errNo: Int) {
        delegate.onEvaluationSubmit(success, errNo)
    }

    override fun onAudioFileUploadSign(success: Boolean, errNo: Int) {
        delegate.onAudioFileUploadSign(success, errNo)
    }

    override fun onAudioRecordAudio(success: Boolean, errNo: Int) {
        delegate.onAudioRecordAudio(success, errNo)
    }

    /**
     * moduleSeqNo stays nullable all the way through: a null is handed to the delegate as it is,
     * not replaced with a default.
     */
    override fun onEvaluationStart(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        type: Int,
    ) {
        delegate.onEvaluationStart(classId, moduleSeqNo, textId, text, type)
    }

    override fun onEvaluationFinish(success: Boolean, errNo: Int) {
        delegate.onEvaluationFinish(success, errNo)
    }

    override fun onEvaluationSubmitResultStart(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
    ) {
        delegate.onEvaluationSubmitResultStart(classId, moduleSeqNo, textId, text, score)
    }

    /**
     * errNo sits between moduleSeqNo and textId, and several neighbouring parameters are Strings,
     * so a swapped position would still compile; keep the order identical to the interface.
     */
    override fun onEvaluationError(
        classId: String,
        moduleSeqNo: Int?,
        errNo: Int,
        textId: String,
        text: String,
        originAudioId: String,
        extra: String,
        type: Int,
    ) {
        delegate.onEvaluationError(classId, moduleSeqNo, errNo, textId, text, originAudioId,
            extra, type)
    }

    override fun onEvaluationSubmitResultSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
    ) {
        delegate.onEvaluationSubmitResultSuccess(classId, moduleSeqNo, textId, text, score)
    }

    override fun onEvaluationSubmitResult(success: Boolean, errNo: Int) {
        delegate.onEvaluationSubmitResult(success, errNo)
    }

    override fun onEvaluationSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
        vid: String,
    ) {
        delegate.onEvaluationSuccess(classId, moduleSeqNo, textId, text, score, vid)
    }

    override fun onEvaluationException(
        classId: String,
        moduleSeqNo: Int?,
        exceptionNo: Int,
        textId: String,
        text: String,
        originAudioId: String,
        recordAudioId: String,
    ) {
        // exceptionNo takes the third position, where onEvaluationError carries errNo, and both
        // audio ids are forwarded.
        delegate.onEvaluationException(classId, moduleSeqNo, exceptionNo, textId, text, originAudioId, recordAudioId)
    }

    override fun onEvaluationTimeinterval(
        classId: String,
        moduleSeqNo: Int?,
        text: String,
        timeinterval: Long,
    ) {
        delegate.onEvaluationTimeinterval(classId, moduleSeqNo, text, timeinterval)
    }

    override fun onOriginAudioPlay(
        success: Boolean,
        errNo: Int,
    ) {
        delegate.onOriginAudioPlay(success, errNo)
    }

    override fun onAudioFileUpload(
        success: Boolean,
        errNo: Int,
        errJson: String,
    ) {
        delegate.onAudioFileUpload(success, errNo, errJson)
    }

    override fun onEvaluationInteractionSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
        type: Int,
    ) {
        delegate.onEvaluationInteractionSuccess(classId, moduleSeqNo, textId, text, score, type)
    }

    /**
     * The JSONObject is passed on as the same instance, so any change the delegate makes to it is
     * visible to the caller.
     */
    override fun trackDevEvent(event: String, params: JSONObject) {
        delegate.trackDevEvent(event, params)
    }

    override fun onEvaluationInteractionTimeinterval(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        originAudioDuration: Long,
        timeinterval: Long,
    ) {
        delegate.onEvaluationInteractionTimeinterval(classId, moduleSeqNo, textId, text, originAudioDuration, timeinterval)
    }

    override fun onRecordAudioPlay(
        success: Boolean,
        errNo: Int,
    ) {
        delegate.onRecordAudioPlay(success, errNo)
    }

    override fun onEvaluationStatus(
        status: Int,
        timeInterval: Long,
        source: String,
    ) {
        delegate.onEvaluationStatus(status, timeInterval, source)
    }

    override fun onEvaluationSessionInit(timeInterval: Long) {
        delegate.onEvaluationSessionInit(timeInterval)
    }
}
