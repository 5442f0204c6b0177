/*
 * Declares the tracking hooks reported during evaluation and audio handling. Result-only hooks
 * take a success flag and an error number. Content hooks identify the item by classId, an optional
 * moduleSeqNo, textId and text, plus a score, a type or a timing value. Because the interface
 * extends IService, EvaluationTrackerDel can obtain an implementation through the service manager
 * and forward every call to it.
 */
package com.dallaren.android.eb.followread.tracker

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * 测评埋点接口
 */
interface IEvaluationTracker : IService {

    /**
     * No method has a default body, so adding one here requires a matching override in
     * EvaluationTrackerDel and in every implementation.
     */
    fun onEvaluationInit(
        success: Boolean,
        errNo: Int,
    )

    fun onEvaluationSubmit(
        success: Boolean,
        errNo: Int,
    )

    fun onAudioFileUploadSign(
        success: Boolean,
        errNo: Int,
    )

    fun onAudioRecordAudio(
        success: Boolean,
        errNo: Int,
    )

    /**
     * moduleSeqNo is the only nullable parameter anywhere in the interface; every other value must
     * be supplied.
     */
    fun onEvaluationStart(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        type: Int,
    )

    fun onEvaluationFinish(
        success: Boolean,
        errNo: Int,
    )

    fun onEvaluationSubmitResultStart(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
    )

    fun onEvaluationError(
        classId: String,
        moduleSeqNo: Int?,
        errNo: Int,
        textId: String,
        text: String,
        originAudioId: String,
        extra: String,
        type: Int,
    )

    fun onEvaluationSubmitResultSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
    )

    fun onEvaluationSubmitResult(
        success: Boolean,
        errNo: Int,
    )

    fun onEvaluationSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
        vid: String,
    )

    /**
     * This hook reports exceptionNo instead of errNo and carries both originAudioId and
     * recordAudioId, whereas onEvaluationError has only originAudioId, plus extra and type.
     */
    fun onEvaluationException(
        classId: String,
        moduleSeqNo: Int?,
        exceptionNo: Int,
        textId: String,
        text: String,
        originAudioId: String,
        recordAudioId: String,
    )

    fun onEvaluationTimeinterval(
        classId: String,
        moduleSeqNo: Int?,
        text: String,
        timeinterval: Long,
    )

    fun onOriginAudioPlay(
        success: Boolean,
        errNo: Int,
    )

    /**
     * This is the only success/errNo hook with a third value, errJson, which is passed as a String
     * rather than a JSONObject.
     */
    fun onAudioFileUpload(
        success: Boolean,
        errNo: Int,
        errJson: String,
    )

    fun onEvaluationInteractionSuccess(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        score: Int,
        type: Int,
    )

    fun trackDevEvent(event: String, params: JSONObject)

    fun onEvaluationInteractionTimeinterval(
        classId: String,
        moduleSeqNo: Int?,
        textId: String,
        text: String,
        originAudioDuration: Long,
        timeinterval: Long,
    )

    fun onRecordAudioPlay(
        success: Boolean,
        errNo: Int,
    )

    fun onEvaluationStatus(
        status: Int,
        timeInterval: Long,
        source: String,
    )

    fun onEvaluationSessionInit(
        timeInterval: Long,
    )
}
