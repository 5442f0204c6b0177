/*
 * Renders a topic header with a title, a network background image and a description that switches
 * between a collapsed and an expanded state. setOperationTopic stores the topic, binds the title
 * and image, wires the collapse button and, for type 2 topics, a video button that routes to a
 * player and reports a click event. It then calls changeExpand, which reads the shared expand flag
 * and operationTopic to pick the header height, blur, description text, margins and which controls
 * show. The description's span listener sets the flag and calls changeExpand again.
 */
package com.dallaren.android.eb.series.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selrirex.android.common.ui.widget.AutoGaussImageView
import com.bytedance.minddance.android.common.extend.gone
import com.bytedance.minddance.android.common.extend.visible
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.series.tracking.CardShowTracker
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Collapsed height is 250/375 of screen width, multiplied before dividing in integers; a 1080
     * px screen gives 1080*250/375 = 720 px.
     */
    private val mHeadHeight by lazy { ScreenUtil.screenWidth * 250 / 375 }
    /**
     * Expanded height uses 290/375; a 1080 px screen gives 313200/375 = 835 px after integer
     * truncation.
     */
    private val mBigHeadHeight by lazy { ScreenUtil.screenWidth * 290 / 375 }
    /**
     * Only the description span sets this to true and only buttonChange sets it back;
     * setOperationTopic does not reset it, so a new topic keeps the current state.
     */
    private var expand = false
    private var operationTopic: Pb_Service.OperationTopic? = null
    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val topicTittle get() = findViewById<TextView>(R.id.topicTittle)
    private val descriptionText get() = findViewById<ExpandTextView>(R.id.descriptionText)
    private val buttonChange get() = findViewById<View>(R.id.buttonChange)
    private val ivBg get() = findViewById<AutoGaussImageView>(R.id.ivBg)
    private val playVideo get() = findViewById<View>(R.id.playVideo)

    init {

        LayoutInflater.from(context).inflate(R.layout.view_series_header, this, true)
        // The view starts at the collapsed height and sets its own params, so setHeadHeight can
        // later mutate them without a null check.
        val lp = MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight)
        // Converts 20 dp to pixels, scaled and rounded by adding 0.5 before truncation; density 3
        // and scale 1 give 60.5, stored as 60.
        lp.bottomMargin =
            (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt()
        layoutParams = lp

    }

    private fun setHeadHeight(height: Int) {
        layoutParams.height = height
        // Reassigning the same params object makes the height change take effect in the next
        // layout.
        setLayoutParams(layoutParams)
    }

    fun setOperationTopic(operationTopic: Pb_Service.OperationTopic?) {
        this.operationTopic = operationTopic
        operationTopic?.let {
            topicTittle.text = it.title
            // The collapse button clears the flag and reapplies the collapsed state.
            buttonChange.throttleClick {
                expand = false
                changeExpand()
            }
            ivBg.loadImageFromNetV2(it.phoneImageUrlV2)
            if (it.type == 2) {
                playVideo.visible()
                playVideo.throttleClick {
                    // Opens the video route with the topic's videoId, then reports the click.
                    SmartRouter.buildRoute(context, "//book_series/play_video")
                        .withParam("videoId", operationTopic.videoId)
                        .open()

                    // Report the click on the video button
                    val id = operationTopic.id
                    val topicName = operationTopic.topicName
                    // The event is built and sent only when a tracker delegator is available.
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject()
                        params.put("page_name", "home_booklist_detail")
                        params.put("enter_from", CardShowTracker.enterFrom)
                        params.put("page_type", "video")
                        params.put("booklist_id", id)
                        params.put("booklist_name", topicName)
                        params.put("button_name", "vedio_play")
                        params.put("home_tab_id", PkgInfoApiDelegate.getTabId())
                        params.put("home_tab_name", PkgInfoApiDelegate.getTabName())
                        params.put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
                        params.put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
                        tracker.onEvent("button_click", params)
                    }
                }
            }
            // Applies whichever state expand currently holds to the newly bound topic.
            changeExpand()
        }
    }

    private fun changeExpand() {
        if (expand) {
            setHeadHeight(mBigHeadHeight)
            // Expanded shows the whole description, or an empty string when no topic is set.
            descriptionText.setFullText(operationTopic?.description ?: "")
            buttonChange.visible()
            ivBg.openGaussBlur(true)
            playVideo.gone()
            // The description needs MarginLayoutParams for this cast; expanded uses an 8 dp top
            // margin against 4 dp when collapsed.
            val descriptionLp = descriptionText.layoutParams as MarginLayoutParams
            descriptionLp.topMargin =
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 8) + 0.5f).toInt()
            descriptionText.setLineHeight((ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 18) + 0.5f).toInt())
        } else {
            setHeadHeight(mHeadHeight)
            buttonChange.gone()
            ivBg.openGaussBlur(false)
            // Collapsed text gets a clickable span that switches to the expanded state.
            descriptionText.setCloseText(operationTopic?.description ?: "", onSpanClickListener = OnClickListener {
                expand = true
                changeExpand()
            })
            // The video button is shown again on collapse only for type 2 topics, since the
            // expanded branch hides it.
            if (operationTopic?.type == 2) {
                playVideo.visible()
            }
            val descriptionLp = descriptionText.layoutParams as MarginLayoutParams
            descriptionLp.topMargin =
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 4) + 0.5f).toInt()
            descriptionText.setLineHeight((ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 18) + 0.5f).toInt())
        }
    }

    companion object {
        const val TAG = "HeaderView"
    }
}
