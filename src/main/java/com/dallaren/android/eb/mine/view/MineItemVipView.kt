/*
 * A composite view for a VIP membership card that sets the image, texts, icon and promo bubble of
 * child views inflated elsewhere. It caches no references: every setter looks up its child by id
 * through findViewById on each call. The layout containing ids uw, uu, v0, uz, wz, v1, uv and ux
 * must therefore already be attached as children before any method is called. setVipBubble only
 * changes the bubble text, while setBubbleVisibility separately shows or hides the bubble's image,
 * frame and text.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

class MineItemVipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The throttled click is bound to the RoundedImageView uw, not to this layout, so taps
     * elsewhere on the card do not trigger it. A null action still installs a handler that does
     * nothing.
     */
    fun onClick(action: (() -> Unit)?) {
        val vipView: RoundedImageView = findViewById(R.id.uw)

        vipView.throttleClick {
            action?.invoke()
        }
    }

    /**
     * 设置vip图片背景图
     */
    fun setVipBg(@DrawableRes resId: Int) {
        val vipView: RoundedImageView = findViewById(R.id.uw)
        // The drawable id goes straight to the RoundedImageView's setActualImageResource.
        vipView.setActualImageResource(resId)
    }


    /**
     * 设置VipIcon的展示
     */
    fun setVipIconVisibility(visibility: Boolean) {
        // The icon uses the visible/gone extensions, while setBubbleVisibility hides its frame and
        // text with INVISIBLE.
        if (visibility) {
            findViewById<ImageView>(R.id.uu).visible()
        } else {
            findViewById<ImageView>(R.id.uu).gone()
        }
    }

    /**
     * 设置显示的vip类型
     */
    fun setVipTypeText(typeText: String) {
        val vipTypeText: TextView = findViewById(R.id.v0)
        vipTypeText.text = typeText
    }

    /**
     * 设置显示的vip描述文字
     */
    fun setVipDescribe(describeText: String) {
        val vipDescribe: TextView = findViewById(R.id.uz)
        vipDescribe.text = describeText
    }

    /**
     * 设置显示的vip按钮上面的文字
     */
    fun setButtonText(btnText: String) {
        val vipBtnText: TextView = findViewById(R.id.wz)
        vipBtnText.text = btnText
    }

    /**
     * 设置vip气泡文字
     */
    fun setVipBubble(bubble: String?) {
        // A null bubble is written as a single space rather than leaving the previous text in
        // place, so the old text is always replaced.
        if(bubble == null) {
            val vipBubbleText: TextView = findViewById(R.id.v1)
            vipBubbleText.text = " "
        }else{
            val vipBubbleText: TextView = findViewById(R.id.v1)
            vipBubbleText.text = bubble
        }
    }

    /**
     * 优惠气泡是否显示
     */
    fun setBubbleVisibility(visibility: Boolean) {
        // When hidden, the image uv uses the gone extension, but the frame ux and text v1 become
        // INVISIBLE and keep their space in the layout. Their text is untouched, so showing them
        // again redisplays whatever setVipBubble last set.
        if (visibility) {
            findViewById<ImageView>(R.id.uv).visible()
            findViewById<FrameLayout>(R.id.ux).visibility = View.VISIBLE
            findViewById<TextView>(R.id.v1).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.uv).gone()
            findViewById<FrameLayout>(R.id.ux).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.v1).visibility = View.INVISIBLE
        }
    }

}
