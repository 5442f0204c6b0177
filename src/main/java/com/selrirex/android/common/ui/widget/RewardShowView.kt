/*
 * Plays reward animations with Lottie and picks a composition from an integer resource number: -8
 * to -1 select fixed box and light animations, and any other value selects a card folder from
 * rewardsListFolders. setResourceNumber looks for the files in the GeckoFileStoreManagerDelegator
 * cache for the Lottie channel first, falls back to bundled assets, and reports which source it
 * used. If a number is loaded while an animation is playing, a fresh view is built, and
 * playAnimation only swaps it into the layout once its composition has loaded, so the old
 * animation stays visible meanwhile.
 */
package com.selrirex.android.common.ui.widget

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.selrirex.android.common.ui.gecko.GeckoResReporter
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.store.api.ChannelConfig
import com.dallaren.android.eb.store.api.GeckoFileStoreManagerDelegator
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.io.FileInputStream

class RewardShowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Current animation view. It starts as the one inflated in init and is replaced by
     * setResourceNumber whenever a number is loaded during playback.
     */
    private var lottieView: RecycleLottieView
    /**
     * Previous view, kept while its replacement loads so that playAnimation can remove it from the
     * layout once the new composition is ready.
     */
    private var shadowLottieView: RecycleLottieView? = null
    /**
     * Set by the first playAnimation call and never cleared here, so every later setResourceNumber
     * call builds a replacement view.
     */
    private var isLottiePlaying = false

    /**
     * Card folders indexed from 0 by resource number. Numbers outside 0..14 are clamped to the
     * ends, so 20 selects lottie_ebcard_driverflyguy and -9 selects index 0.
     */
    private val rewardsListFolders = arrayListOf(
        "lottie_ebcard_cliffordbathtime", "lottie_ebcard_heroacademy",
        "lottie_ebcard_princeflyguy", "lottie_ebcard_superflyguy",
        "lottie_ebcard_goodfriends", "lottie_ebcard_davidatschool",
        "lottie_ebcard_nodavid", "lottie_ebcard_goodboyfergus",
        "lottie_ebcard_cliffordbathtime", "lottie_ebcard_theguineapigs",
        "lottie_ebcard_footballflyguy", "lottie_ebcard_inthemorning",
        "lottie_ebcard_intheevening", "lottie_ebcard_thebigparade",
        "lottie_ebcard_driverflyguy"
    )


    init {
        lottieView = View.inflate(context, R.layout.bm, this).findViewById(R.id.u2)
    }

    /**
     * Plays oneShotMin..oneShotMax once, then loops repeatMin..repeatMax. The switch runs in the
     * repeat callback, so it only happens when the repeat count is above zero, for example after
     * setLoop(true). A view swapped in later by setResourceNumber does not get this listener.
     */
    fun setOneShotAndRepeatFrame(oneShotMinFrame: Int,  oneShotMaxFrame: Int, repeatMinFrame: Int, repeatMaxFrame: Int) {
        lottieView.setMinAndMaxFrame(oneShotMinFrame, oneShotMaxFrame)
        var isFirst = true
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                if (isFirst){
                    isFirst = false
                    lottieView.setMinAndMaxFrame(repeatMinFrame, repeatMaxFrame)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    /**
     * Loads the composition for number into the current view, or into a new view while playing.
     * For example, 3 reads eb_card/lottie_ebcard_superflyguy/lottie_ebcard_superflyguy.json from
     * the cache, or else the same path under eb_rewards_lottie in assets.
     */
    fun setResourceNumber(number: Int) {
        if(isLottiePlaying) {
            shadowLottieView = lottieView
            // The replacement copies only layout params, scale type and autoClean. Repeat count
            // and frame ranges are not carried over, and the view stays detached until
            // playAnimation adds it.
            lottieView = RecycleLottieView(context).also {
                it.layoutParams = shadowLottieView?.layoutParams
                it.scaleType = shadowLottieView?.scaleType
                it.autoClean = shadowLottieView?.autoClean?:false
            }
        }
        // lottieFolder is the images directory and lottieFile is the JSON path, both relative to
        // the cache channel; every branch below assigns both.
        val lottieFolder: String
        val lottieFile: String = when(number){
            -8 -> {
                lottieFolder = "lottie_eb_redbox/images"
                "lottie_eb_redbox/lottie_eb_redbox_open.json"
            }
            -7 -> {
                lottieFolder = "lottie_eb_redbox/images"
                "lottie_eb_redbox/lottie_eb_redbox_findout.json"
            }
            -6 -> {
                lottieFolder = "lottie_eb_redbox/images"
                "lottie_eb_redbox/lottie_eb_redbox_loopmini.json"
            }
            -5 -> {
                lottieFolder = "lottie_eb_box_blue/images"
                "lottie_eb_box_blue/lottie_eb_blue_box_loopmini.json"
            }
            -4 -> {
                lottieFolder = "lottie_eb_find_out_light/images"
                "lottie_eb_find_out_light/lottie_eb_find_out_light.json"
            }
            -3 -> {
                lottieFolder = "lottie_eb_box_blue/images"
                "lottie_eb_box_blue/lottie_eb_blue_box_open.json"
            }
            -2 -> {
                lottieFolder = "lottie_eb_box_blue/images"
                "lottie_eb_box_blue/lottie_eb_blue_box_find_out.json"
            }
            -1 -> {
                lottieFolder = "lottie_eb_box_open_light/images"
                "lottie_eb_box_open_light/lottie_eb_box_light.json"
            }
            else -> {
                val actualIndex = number.coerceIn(0, rewardsListFolders.lastIndex)
                lottieFolder = "eb_card/%s/images".format(rewardsListFolders[actualIndex])
                "eb_card/%s/%s.json".format(rewardsListFolders[actualIndex], rewardsListFolders[actualIndex])
            }
        }


        // The cached copy is used only if both lookups return a file; if the images folder or the
        // JSON is missing, the asset fallback runs instead.
        val imageDir = ChannelConfig.let {
            GeckoFileStoreManagerDelegator.getCacheFileByChannel(ChannelConfig.lottieChannelName, lottieFolder)
        }

        val lottieFile2 = ChannelConfig.let {
            GeckoFileStoreManagerDelegator.getCacheFileByChannel(ChannelConfig.lottieChannelName, lottieFile)
        }

        if (imageDir != null && lottieFile2 != null) {
            GeckoResReporter.reportLottieResUse(true, number)
            //如果动态下发了资源就从gecko里面读取
            lottieView.setImageAssetDelegate(CacheFileBitmapDelegate(imageDir))
            // The null second argument gives the parsed composition no cache key.
            this.lottieView.setAnimation(FileInputStream(lottieFile2), null)
        } else {
            // Logs both resolved files and reports the miss, then loads the bundled copy, whose
            // paths mirror the cache layout under the eb_rewards_lottie prefix.
            LogDelegator.e(TAG, "setResourceNumber: resource wrong: number-$number-image-$imageDir|$lottieFile2")
            GeckoResReporter.reportLottieResUse(false, number)
            //如果没有动态下发就用assets里面的
            when(number){
                -8 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_redbox/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_redbox/lottie_eb_redbox_open.json")
                }
                -7 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_redbox/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_redbox/lottie_eb_redbox_findout.json")
                }
                -6 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_redbox/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_redbox/lottie_eb_redbox_loopmini.json")
                }
                -5 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_box_blue/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_box_blue/lottie_eb_blue_box_loopmini.json")
                }
                -4 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_find_out_light/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_find_out_light/lottie_eb_find_out_light.json")
                }
                -3 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_box_blue/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_box_blue/lottie_eb_blue_box_open.json")
                }
                -2 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_box_blue/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_box_blue/lottie_eb_blue_box_find_out.json")
                }
                -1 -> {
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/lottie_eb_box_open_light/images"
                    this.lottieView.setAnimation("eb_rewards_lottie/lottie_eb_box_open_light/lottie_eb_box_light.json")
                }
                else -> {
                    val actualIndex = number.coerceIn(0, rewardsListFolders.lastIndex)
                    this.lottieView.imageAssetsFolder = "eb_rewards_lottie/eb_card/%s/images".format(rewardsListFolders[actualIndex])
                    this.lottieView.setAnimation("eb_rewards_lottie/eb_card/%s/%s.json".format(rewardsListFolders[actualIndex], rewardsListFolders[actualIndex]))
                }
            }
        }
    }

    /**
     * Optionally loads resNumber, then starts playback. After the first call the current view may
     * be a detached replacement, so a one-shot listener puts it in place of shadowLottieView once
     * its composition loads.
     */
    fun playAnimation(resNumber: Int? = null){
        if (resNumber != null){
            setResourceNumber(resNumber)
        }
        if(!isLottiePlaying) {
            lottieView.playAnimation()
            isLottiePlaying = true
        } else {
            lottieView.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
                override fun onCompositionLoaded(composition: LottieComposition?) {
                    // A null parent marks a replacement built by setResourceNumber. When no new
                    // number was loaded, the view is already attached and nothing is swapped.
                    if (lottieView.parent == null) {
                        removeView(shadowLottieView)
                        addView(lottieView)
                    }
                    // Removed after the first load so that later compositions on this view do not
                    // trigger another swap.
                    lottieView.removeLottieOnCompositionLoadedListener(this)
                }
            })
            lottieView.playAnimation()
        }
    }


    /**
     * INFINITE loops and 0 plays once. This applies to the current view, so call it after
     * setResourceNumber.
     */
    fun setLoop(isLoop:Boolean){
        lottieView.repeatCount = if (isLoop){
            LottieDrawable.INFINITE
        }else{
            0
        }
    }

    /**
     * percent is a fraction of the animation, for example 0.5 for the midpoint; isLottiePlaying is
     * left unchanged.
     */
    fun gotoPosition(percent:Float){
        lottieView.cancelAnimation()
        lottieView.progress = percent
    }

    /**
     * Supplies images for cached compositions by decoding fileName inside the given folder;
     * BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded.
     */
    private class CacheFileBitmapDelegate(private val file: File) : ImageAssetDelegate {

        override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
            return BitmapFactory.decodeFile("$file/${asset!!.fileName}")
        }

    }

    companion object {
        const val TAG = "RewardShowView"
    }
}
