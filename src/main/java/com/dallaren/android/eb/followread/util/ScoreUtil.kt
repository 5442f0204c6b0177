package com.dallaren.android.eb.followread.util

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.report.ScoringEventTracer
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.api.EbPracticeDelegate
import com.dallaren.android.followread.model.SentenceData
import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

/**
 * Follow-read scores, and entering a course module from the book detail page: a practice module
 * opens the practice page, any other module its game.
 */
object ScoreUtil {
    private const val TAG = "ScoreUtil"

    /** A second entry within this time of the first is a double tap and is dropped. */
    private const val ENTER_INTERVAL = 1000L

    private var lastEnterTime = 0L

    /**
     * The stars (1 to 3) a follow-read score of 0 to 100 earns: 80 and up three, 60 and up two.
     */
    fun getLevel(score: Int): Int = when {
        score >= 80 -> 3
        score >= 60 -> 2
        else -> 1
    }

    /** Forgets the last entry, for a page that opens anew. */
    fun reset() {
        lastEnterTime = 0L
    }

    /**
     * True when a tap on a module must go no further: another module is being entered.
     */
    fun canEnter(context: Context, bookDetail: Pb_Service.PicBook, module: Pb_Service.CourseModule): Boolean {
        val entering = SystemClock.elapsedRealtime() - lastEnterTime < ENTER_INTERVAL
        LogDelegator.d(TAG, "canEnter book=${bookDetail.id}, module=${module.id}, entering=$entering")
        return entering
    }

    /**
     * True when the module is not entered: it is still locked (the child is told so), or another
     * module is being entered.
     */
    fun interceptEnterModule(context: Context, bookDetail: Pb_Service.PicBook, module: Pb_Service.CourseModule): Boolean {
        if (module.isLock) {
            Toast.makeText(context, R.string.course_module_tips, Toast.LENGTH_SHORT).show()
            return true
        }
        return canEnter(context, bookDetail, module)
    }

    fun enterModule(
        context: Context,
        module: Pb_Service.CourseModule,
        bookDetail: Pb_Service.PicBook,
        eventParams: BookDetailEventParams,
        missionOrder: Int,
        rightDays: Int,
        isAdminMode: Boolean
    ) {
        handleModuleClick(context, module, bookDetail, eventParams, missionOrder, rightDays, isAdminMode)
    }

    fun handleModuleClick(
        context: Context,
        module: Pb_Service.CourseModule,
        bookDetail: Pb_Service.PicBook,
        eventParams: BookDetailEventParams,
        missionOrder: Int,
        rightDays: Int,
        isAdminMode: Boolean
    ) {
        lastEnterTime = SystemClock.elapsedRealtime()
        LogDelegator.d(TAG, "enter module=${module.key}, type=${module.moduleType}, admin=$isAdminMode")
        if (module.key == "practice" || module.game?.resId == null) {
            val resource = bookDetail.res?.firstOrNull { it.resId == module.questions?.resId }
            EbPracticeDelegate.openPractice(
                context,
                bookDetail.course?.classId ?: "",
                module.id ?: "",
                resource?.resId ?: "",
                resource?.zipUrlV2 ?: "",
                module.status == 3,
                module.moduleType,
                module.status,
                module.vipPermit,
                bookDetail.posterUrlV2 ?: "",
                eventParams,
                bookDetail
            )
        } else {
            GameServiceDelegate.enterGame(bookDetail, module, eventParams, false, missionOrder, rightDays)
        }
    }

    /** A follow-read recording was uploaded: its result is reported with the sentence. */
    class UploadSuccessConsumer(
        private val star: Int,
        private val studyId: String?,
        private val sentenceIndex: Int,
        private val sentenceData: SentenceData,
        private val audioUrl: String
    ) : Consumer<Pb_Service.PostModuleAudioUploadResponse> {
        override fun accept(response: Pb_Service.PostModuleAudioUploadResponse) {
            LogDelegator.d(TAG, "upload audio study=$studyId, index=$sentenceIndex, url=$audioUrl, errNo=${response.errNo}")
            ScoringEventTracer.trackSubmitResult(
                sentenceData.bookId ?: "", sentenceData.text ?: "", star, response.errNo, response.errMsg ?: ""
            )
        }
    }

    /** A follow-read recording could not be uploaded after the retries. */
    class UploadFailureConsumer(
        private val sentenceData: SentenceData,
        private val star: Int,
        private val audioUrl: String
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            LogDelegator.e(TAG, "upload audio failed, url=$audioUrl, $error")
            ScoringEventTracer.trackSubmitResult(
                sentenceData.bookId ?: "", sentenceData.text ?: "", star, -1, error.message ?: error.toString()
            )
        }
    }
}
