/*
 * Adds a fixed-height top spacer to the home page child list when the given HomePageChildState
 * holds no banner block. It writes the spacer into the EpoxyController it was built with, and
 * Epoxy accepts models added that way only while the controller is building its models, so this
 * must be called from that build pass.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyController
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.modelview.SpaceModel
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel
import com.dallaren.android.log.LogDelegator

class PaddingViewAction(private val fragment: BaseChildFragment, private val controller: EpoxyController) : (HomePageChildState) -> Unit {
    override fun invoke(it: HomePageChildState) {
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3735).isSupported) {
            return
        }
        LogDelegator.d("HomePageChildFragment", "buildPaddingView  1 ")
        val viewModel = fragment.viewModel
        val homePageChildData = it.homePageChildData
        // The banner check first asks PatchProxy on behalf of the view model and uses its Boolean
        // result if supported; otherwise the data is scanned here, and null data counts as having
        // no banner, so the spacer is added.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(homePageChildData), viewModel,
            HomePageChildViewModel.changeQuickRedirect, false, 4991
        )
        val hasBannerBlock = if (result.isSupported) {
            result.result as Boolean
        } else {
            // modules of type 14 are banner blocks
            homePageChildData?.any { module -> module.type == 14 } ?: false
        }
        if (!hasBannerBlock) {
            LogDelegator.d("HomePageChildFragment", "buildPaddingView  2 ")
            val paddingNoBannerTag = "padding_no_banner"
            SpaceModel().apply {
                // The fixed id keeps the spacer as one stable model across rebuilds.
                id(paddingNoBannerTag)
                // Converts 108 dp to pixels, scaled by ScaleUtil, rounding to nearest: at density
                // 2.0 and scale 1.0 this is (216 + 0.5).toInt() = 216 px.
                marginTop((AppConfigDelegate.context.resources.displayMetrics.density * 108 * ScaleUtil.getScale() + 0.5f).toInt())
                marginBottom(0)
            }.addTo(controller)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
