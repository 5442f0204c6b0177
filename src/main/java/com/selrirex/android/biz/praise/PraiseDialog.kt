/*
 * Shows a review-request dialog whose wording, voice prompt and button layout depend on the entry
 * source it is given, and reports its display and button taps to the tracker. onCreate fills the
 * texts, picks one of two animated icons, moves the close icon in landscape, reshapes the buttons
 * for the nice-review variant and wires each button to the callback. show and dismiss also forward
 * to the callback, so every tap that closes the dialog is followed by onDialogDismiss.
 */
package com.selrirex.android.biz.praise

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.CommonDialog
import org.json.JSONObject

/**
 * enterFrom picks the text, sound and variant in onCreate, and is sent as enter_from with every
 * tracker event.
 */
class PraiseDialog(private val activity: FragmentActivity, private val enterFrom: String, private val callback: PraiseDialogCallback) :
    CommonDialog(activity
) {
    companion object {
        /**
         * Sends popup_show only when a tracker manager is available, otherwise nothing; popup_name
         * is mid_review when isMiddlepraise is true and nice_review when it is false.
         */
        fun PraiseDialog.reportPopUpShow(isMiddlepraise: Boolean) {
            val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("enter_from", this.enterFrom)
                params.put("popup_name", if (isMiddlepraise) "mid_review" else "nice_review")
                trackerManager.onEvent("popup_show", params)
            }
        }

        /**
         * Same null rule and popup_name as reportPopUpShow, plus the tapped button's name.
         */
        fun PraiseDialog.reportButtonClick(buttonName: String, isMiddlepraise: Boolean) {
            val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("enter_from", this.enterFrom)
                params.put("popup_name", if (isMiddlepraise) "mid_review" else "nice_review")
                params.put("button_name", buttonName)
                trackerManager.onEvent("button_click", params)
            }
        }
    }

    /**
     * Each dialog creates its own player, which plays the prompt chosen in onCreate.
     */
    private val mVoiceTipsPlayer = VoiceTipsPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fh)
        val btnGoFeedBack = findViewById<View>(R.id.ee)
        val btnClose = findViewById<View>(R.id.ed)
        val ivClose = findViewById<ImageView>(R.id.nj)

        // In landscape the close icon is anchored to the bottom end of R.id.y6
        activity.resources?.configuration?.let {
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val root = findViewById<ConstraintLayout>(R.id.h1)
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                // Start, end and top are cleared first so the old anchors do not compete with the
                // new bottom and end constraints.
                constraintSet.clear(R.id.nj, ConstraintSet.START)
                constraintSet.clear(R.id.nj, ConstraintSet.END)
                constraintSet.clear(R.id.nj, ConstraintSet.TOP)

                // The 8dp gap becomes pixels scaled by ScaleUtil.scale, and adding 0.5 before
                // truncating rounds it; density 2 and scale 1 give 16.5, which becomes 16.
                constraintSet.connect(
                    R.id.nj,
                    ConstraintSet.BOTTOM,
                    R.id.y6,
                    ConstraintSet.TOP,
                    (8 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt()
                )
                constraintSet.connect(R.id.nj, ConstraintSet.END, R.id.y6, ConstraintSet.END)
                constraintSet.applyTo(root)
            }
        }

        var descTextView: TextView? = null
        var titleTextView: TextView? = null


        // Mid review keeps the feedback button; nice review hides it
        var isMiddlepraise = true

        descTextView = findViewById(R.id.y7)
        titleTextView = findViewById(R.id.y8)
        // There is no else branch, so an unknown source keeps the layout's own texts, plays no
        // sound and stays a mid review.
        when (enterFrom) {
            "video_play" -> {
                descTextView?.text = "小朋友，喜欢今天的儿歌吗~"
                titleTextView?.text = "送个五星好评鼓励一下瓜瓜龙吧~"
                mVoiceTipsPlayer.play(activity, R.raw.aq, 1f, false)
            }
            "fst_funrecord"-> {
                descTextView?.text = "哇，宝贝完成了超棒的作品！"
                titleTextView?.text = "也分享这份喜悦给瓜瓜龙吧~"
                mVoiceTipsPlayer.play(activity, R.raw.ar, 1f, false)
            }
            "update_report"-> {
                descTextView?.text = "宝贝上升了一个阶段呢，太棒了！"
                titleTextView?.text = "也分享这份喜悦给瓜瓜龙吧~"
                mVoiceTipsPlayer.play(activity, R.raw.ar, 1f, false)
                isMiddlepraise = false
            }
            "speaking_path"-> {
                descTextView?.text = "哇，完成了超棒的作品呢！"
                titleTextView?.text = "也分享这份喜悦给瓜瓜龙吧~"
                mVoiceTipsPlayer.play(activity, R.raw.aq, 1f, false)
                isMiddlepraise = false
            }
            "fst_path"-> {
                descTextView?.text = "小朋友，喜欢这本绘本吗~"
                titleTextView?.text = "送个五星好评鼓励一下瓜瓜龙吧"
                mVoiceTipsPlayer.play(activity, R.raw.aq, 1f, false)
            }
        }


        // (1..2).random() returns 1 or 2 with equal chance, so each drawable is shown about half
        // the time.
        val randomIconResId = if ((1..2).random() == 1) R.drawable.oj else R.drawable.ou
        // Building an android.resource URI from the package name and the numeric id lets Fresco
        // load a local drawable.
        val request = ImageRequestBuilder.newBuilderWithSource(
            Uri.parse("android.resource://${AppConfigDelegate.packageName}/${randomIconResId}")
        )
            .build()
        val controller = Fresco.newDraweeControllerBuilder().apply {
            imageRequest = request
            // Animated drawables start playing as soon as they load.
            autoPlayAnimations = true
        }.build()
        val sdvIcon = findViewById<SimpleDraweeView>(R.id.rp)
        sdvIcon?.controller = controller


        // In the nice-review variant btnClose is hidden, and btnGoFeedBack gets 20dp side margins;
        // density 3 and scale 1 give 60.5, which becomes 60px.
        if (!isMiddlepraise) {
            btnClose?.setGone()
            btnGoFeedBack?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    marginStart = (20 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt()
                    marginEnd = (20 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt()
                    // Assigning layoutParams back to the view applies the changed margins.
                    layoutParams = this
                }
            }
        }

        // The callback runs before dismiss, so onFeedbackClick comes before onDialogDismiss, and
        // the click is reported last.
        btnClose?.throttleClick {
            callback.onFeedbackClick()
            dismiss()

            if (isMiddlepraise)
                reportButtonClick("feedback", true)
            else
                reportButtonClick("feedback", false)
        }

        // This button calls onFiveStarsClick and reports five_stars, in the same order as
        // btnClose.
        btnGoFeedBack?.throttleClick {
            callback.onFiveStarsClick()
            dismiss()

            if (isMiddlepraise)
                reportButtonClick("five_stars", true)
            else
                reportButtonClick("five_stars", false)
        }

        // The close icon calls no click callback; the callback only sees onDialogDismiss through
        // dismiss.
        ivClose?.throttleClick {
            dismiss()
            if (isMiddlepraise)
                reportButtonClick("close", true)
            else
                reportButtonClick("close", false)
        }

        // The event is sent at the end of onCreate, after the variant is known.
        reportPopUpShow(isMiddlepraise)
    }

    /**
     * super.show() runs onCreate on first display, so popup_show is sent before onDialogShow.
     */
    override fun show() {
        super.show()
        callback.onDialogShow()
        LogDelegator.d("PraiseDialog", "show")
    }

    /**
     * All three button handlers close the dialog through this override, so each of them also
     * triggers onDialogDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        callback.onDialogDismiss()
        LogDelegator.d("PraiseDialog", "dismiss")
    }
}
