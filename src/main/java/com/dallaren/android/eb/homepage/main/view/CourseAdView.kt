/*
 * Shows a titled, rounded ad image whose URL depends on whether the device is a pad, and turns
 * clicks on the root view into a throttled callback. Child views are found by id on each access,
 * so the layout must be inflated first.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick

class CourseAdView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val title: HomePageItemTitle
        get() = findViewById(R.id.title)
    private val ivContent: RoundedImageView
        get() = findViewById(R.id.ivContent)
    // findViewById checks this view first, so this may be the instance itself when it has the root
    // id.
    private val root: CourseAdView
        get() = findViewById(R.id.root)

    fun setTitle(titleStr: String) {
        title.setTitle(titleStr)
    }

    fun setBackground(module: Pb_Service.HomePageModule) {
        // The chosen URL is passed on as it is, with a placeholder drawable shown while loading or
        // when no image arrives.
        val backgroundUrl = if (ScreenUtil.isPadDevice(context)) {
            module.imageUrlOfPad
        } else {
            module.imageUrlOfPhone
        }
        ivContent.loadImgFromNetV2(backgroundUrl, placeHolder = R.drawable.course_ad_placeholder)
    }

    fun onClick(callback: (() -> Unit)?) {
        root.throttleClick {
            callback?.invoke()
        }
    }
}
