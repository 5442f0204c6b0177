/*
 * Shows a single banner image and reports how long the first network image took to load. setImage
 * uses a bundled drawable, chosen by whether ScreenUtil reports a pad, when the URL is null or
 * empty; otherwise it starts a network load whose callback carries the request's start time. The
 * report is sent only while the shared HomepageTracker.bannerLoadReported flag is unset, and
 * sending sets it, so later banners and reloads are not measured. setClick attaches the caller's
 * callback through throttleClick.
 */
package com.dallaren.android.eb.homepage.main.view.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.ScaleType
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.image.extension.LoadImgCallback
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "BannerView"

        private const val RATIO = 0.35820895f
        private const val PAD_RATIO = 0.35875705f
    }

    fun setImage(url: String?) {
        if (PatchProxy.proxy(
                arrayOf(url),
                this,
                changeQuickRedirect,
                false,
                4870
            ).isSupported
        ) return
        // Taken before the load starts, so the reported time spans the whole request up to
        // success.
        val startTime = System.currentTimeMillis()
        if (url.isNullOrEmpty()) {
            findViewById<RoundedImageView>(R.id.pe).loadImgFromRes(
                if (ScreenUtil.isPad) R.drawable.p2 else R.drawable.p1
            )
        } else {
            // The size argument is scale times density times 375, rounded by adding 0.5 before
            // truncating: scale 1 and density 3.0 give 1125.5, passed as 1125.
            findViewById<RoundedImageView>(R.id.pe).loadImgFromNetV2(
                url,
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 375) + 0.5f).toInt(),
                placeHolder = R.drawable.bk,
                actualScaleType = ScaleType.CENTER_CROP,
                loadImgCallback = ImageLoadCallback(
                    startTime
                )

            )
        }
    }

    /**
     * Each setImage network load gets its own instance holding that load's start time.
     */
    class ImageLoadCallback(private val startTime: Long) : LoadImgCallback {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onSuccess(url: String, resource: Drawable?) {
            if (PatchProxy.proxy(
                    arrayOf(
                        url,
                        resource
                    ), this, ImageLoadCallback.changeQuickRedirect, false, 4868
                ).isSupported
            ) {
                return
            }
            // 只上报一次 banner 首次加载成功的耗时
            if (!PatchProxy.proxy(
                    arrayOf(startTime), HomepageTracker, HomepageTracker.changeQuickRedirect, false, 5112
                ).isSupported
                && !HomepageTracker.bannerLoadReported
            ) {
                // The flag is set before the tracker check, so with a null
                // GGLTrackerManagerDelegator the first success sends nothing and blocks later
                // reports.
                HomepageTracker.bannerLoadReported = true
                val endTime = System.currentTimeMillis()
                val trackerManager = GGLTrackerManagerDelegator
                if (trackerManager != null) {
                    // Copies the common parameters into a new JSONObject, then adds both times and
                    // their difference in milliseconds: start 1000 and end 1450 give load_time
                    // 450.
                    val params = JSONObject(HomepageTracker.commonParams)
                    params.put("start_time", startTime)
                    params.put("end_time", endTime)
                    params.put("load_time", endTime - startTime)
                    trackerManager.onEvent("dev_homepage_banner_load", params)
                }
            }
        }

        override fun onFailed(url: String, exception: Exception) {

        }
    }

    fun setClick(callback: ((View) -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(callback),
                this,
                changeQuickRedirect,
                false,
                4872
            ).isSupported
        ) return
        // A null callback still installs the throttled listener; clicks then invoke nothing.
        throttleClick {
            callback?.invoke(it)
        }
    }

}
