/*
 * Shows a non-cancelable dialog for a reading level. The title carries the level number, and the
 * level picks one of three sets of icon, text and Lottie asset. Both the close text and the close
 * icon dismiss it. The Lottie view is only made visible and played by show(), after a short delay,
 * so the animation starts once the dialog is on screen.
 */
package com.selrirex.android.standard.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.widget.dialog.CommonDialog

class GradingDialog(
    context: Context, private val level: Int,
    private val buttonAction: ((CommonDialog) -> Unit)? = null
) : CommonDialog(context) {

    private var lottieView: LottieAnimationView? = null

    init {
        // The content is inflated against the container without being attached, then given
        // ConstraintLayout params pinned to all four parent edges, which centres it in a container
        // that fills the window.
        val container = LayoutInflater.from(context).inflate(R.layout.g0, null) as ViewGroup
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.f6, container, false)
        val titleView = contentView.findViewById<TextView>(R.id.a6u)
        val contentTextView = contentView.findViewById<TextView>(R.id.uq)
        val closeButton = contentView.findViewById<TextView>(R.id.a4a)
        val closeIcon = contentView.findViewById<ImageView>(R.id.pj)
        val levelIcon = contentView.findViewById<ImageView>(R.id.q2)
        lottieView = contentView.findViewById(R.id.lv)
        titleView.text = "推荐阅读等级L$level"
        closeButton.throttleClick {
            dismiss()
        }
        closeIcon.throttleClick {
            dismiss()
        }
        // Only 1 and 2 have their own sets. Any other value, including 0, negatives and 4, falls
        // to the L3 set, though the title still shows the given number, for example L4.
        when (level) {
            1 -> {
                levelIcon.loadImgFromRes(R.drawable.rf)
                contentTextView.text = context.getString(R.string.g6)
                lottieView?.setAnimation("grading/L1.json")
            }
            2 -> {
                levelIcon.loadImgFromRes(R.drawable.rg)
                contentTextView.text = context.getString(R.string.g7)
                lottieView?.setAnimation("grading/L2.json")
            }
            else -> {
                levelIcon.loadImgFromRes(R.drawable.rh)
                contentTextView.text = context.getString(R.string.g8)
                lottieView?.setAnimation("grading/L3.json")
            }
        }
        val lp = contentView.layoutParams
            ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val constraintLayoutParams = ConstraintLayout.LayoutParams(lp).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.addView(contentView, constraintLayoutParams)
        setContentView(
            container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setContentTarget(contentView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Visibility and playback wait for the 100 delay given to DelayActionUtil together with
        // the context, and each show() call schedules another start.
        DelayActionUtil.postDelayAction(context, 100) {
            lottieView?.visible()
            lottieView?.playAnimation()
        }
    }
}
