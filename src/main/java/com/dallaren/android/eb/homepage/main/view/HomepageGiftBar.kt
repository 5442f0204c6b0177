/*
 * Plays a Lottie gift-box animation from assets until the user has tapped the gift once. A tap
 * runs the caller's action, stores the tap in HomePageSharedPs and stops the animation. The
 * isAnimating flag stops repeated play calls from restarting the animation.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.store.HomePageSharedPs
import com.dallaren.android.ui.extension.throttleClick

class HomepageGiftBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by playGiftAnim and cleared only by stopGiftAnim.
     */
    private var isAnimating = false

    fun onClick(clickAction: (() -> Unit)?) {
        // The tap runs the caller's action first, then stores the tap, then resets the animation.
        findViewById<HomepageGiftBar>(R.id.lq).throttleClick(block = {
            clickAction?.invoke()
            HomePageSharedPs.setClickGglGift()
            stopGiftAnim()
        })
    }

    fun playGiftAnim() {
        // Once the tap is stored, this returns early on every later call, so the animation does
        // not play again.
        if (isAnimating || HomePageSharedPs.hasClickGglGift()) return
        isAnimating = true
        findViewById<RecycleLottieView>(R.id.ls).apply {
            setAnimation("eb_gift_box/eb_gift_box.json")
            setImageAssetsFolder("eb_gift_box/images")
            playAnimation()
        }
    }

    fun stopGiftAnim() {
        if (isAnimating){
            isAnimating = false
            findViewById<RecycleLottieView>(R.id.ls).apply {
                cancelAnimation()
                // Returning progress to 0 leaves the first frame showing.
                progress = 0f
            }

        }
    }
}
