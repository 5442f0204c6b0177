/*
 * Base end-of-session view whose render hooks are all empty, leaving the display to subclasses. It
 * also holds a pause flag that subclasses can read to stop their timers.
 */
package com.selrirex.android.common.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.logic.proto.Pb_Service

open class CommonSettleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), EndPageRenderer {

    /**
     * This is set by timerPause and cleared by timerResume; it is protected so subclass timer code
     * can check it.
     */
    protected var timerPauseFlag = false

    fun timerPause() {
        timerPauseFlag = true
    }

    fun timerResume() {
        timerPauseFlag = false
    }


    open fun renderRecommendView(
        bookList: List<Pb_Service.RecPicBook>,
        studyStatus: Int,
        commonParams: Map<Any, Any>,
        moduleType: Int
    ) {

    }

    /**
     * The EndPageRenderer call is accepted here but does nothing unless a subclass overrides it.
     */
    override fun renderView(
        moduleType: Int,
        activity: Activity,
        bookCoverUrl: String?,
        star: Int,
        backListener: ((View) -> Unit)?,
        replayListener: ((View) -> Unit)?,
        restartListener: (() -> Unit)?,
        shareListener: (() -> Unit)?,
        completeListener: (() -> Unit)?
    ) {

    }


    open fun renderView(
        bookCoverUrl: String?,
        backListener: ((View) -> Unit)?,
        picBook: Pb_Service.PicBook,
        moduleType: Int,
        restartListener: ((View) -> Unit)?,
        nextStepListener: ((Boolean) -> Boolean)?
    ){

    }

}
