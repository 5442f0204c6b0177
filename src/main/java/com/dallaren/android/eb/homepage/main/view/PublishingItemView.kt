/*
 * Builds one publishing-topic tile. The constructor inflates layout ik into this ConstraintLayout
 * and turns the RoundedImageView with id qn into a square. setPublishingInfo then loads that image
 * from the topic's posterUrl, using drawable bk as placeHolder, and fills the TextViews a9l and
 * a9j with its name and simpleIntro.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

class PublishingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "PublishingItemView"
    }

    /**
     * Computed once per instance as the screen width minus dimension ae5, divided four ways: a
     * 1080 px screen and a 96 px dimension give 246 px. It is declared before init so that it
     * already holds its value when setCoverParams runs there.
     */
    private val coverWidth: Float =
        (ScreenUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.ae5)) / 4

    init {
        LayoutInflater.from(context).inflate(R.layout.ik, this)
        setCoverParams()
    }

    private fun setCoverParams() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4606).isSupported) {
            val layoutParams = findViewById<RoundedImageView>(R.id.qn).layoutParams
            layoutParams.width = coverWidth.toInt()
            // The height copies the truncated width, which keeps the cover square.
            layoutParams.height = layoutParams.width
            // Assigning layoutParams back makes the image request a new layout at the changed
            // size.
            findViewById<RoundedImageView>(R.id.qn).layoutParams = layoutParams
            LogDelegator.d(TAG, "setCoverParams ${layoutParams} ${layoutParams.width} coverWidth ${coverWidth.toInt()} ")
        }
    }

    fun setPublishingInfo(publishingBean: Pb_Service.ModuleItemTopic) {
        if (!PatchProxy.proxy(arrayOf(publishingBean), this, changeQuickRedirect, false, 4609).isSupported) {
            findViewById<RoundedImageView>(R.id.qn).loadImgFromNetV2(
                publishingBean.posterUrl, placeHolder = R.drawable.bk
            )
            findViewById<TextView>(R.id.a9l).text = publishingBean.name
            findViewById<TextView>(R.id.a9j).text = publishingBean.simpleIntro
        }
    }
}
