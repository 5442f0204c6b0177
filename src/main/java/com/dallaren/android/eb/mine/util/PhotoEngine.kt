/*
 * Funnels every image request that PhotoEngine overrides from b into one three-argument loadImage.
 * That method turns the url into either a file Uri or a plain string and passes it through p.load
 * with a center crop, quarter-screen dimensions and the target ImageView, then calls display. The
 * other overloads, including the GIF, grid and folder variants, forward only context, url and
 * imageView. Each method first offers its arguments to PatchProxy.proxy and returns without
 * loading when that reports isSupported.
 */
package com.dallaren.android.eb.mine.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.core.p
import com.luck.picture.lib.c.b
import com.luck.picture.lib.f.e
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.dallaren.android.log.LogDelegator
import java.io.File

object PhotoEngine : b {
    /**
     * Shared by every method here as the third argument to PatchProxy.proxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private const val TAG = "PhotoEngine"
    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView), this, changeQuickRedirect, false, 7203).isSupported) {
            return
        }
        LogDelegator.d(TAG, "loadImage  url $url imageView $imageView")
        // Integer division by 4 of the m.getScreenWidth and m.getScreenHeight results, e.g. 1080
        // by 2340 gives 270 by 585; both are passed to m in the load chain below.
        val widthPixels = m.getScreenWidth(context) / 4
        val heightPixels = m.getScreenHeight(context) / 4

        LogDelegator.d(TAG, "loadImage uri $url height $heightPixels width $widthPixels")
        // url must be non-null, since !! throws otherwise. Either scheme may appear anywhere in
        // the string, not only as a prefix. A bare path such as /sdcard/a.jpg is wrapped into a
        // file Uri, while content or file urls go to p.load unchanged.
        if (url!!.indexOf("content://") == -1 && url.indexOf("file://") == -1) {
            p.load(Uri.fromFile(File(url))).a(ScaleType.CENTER_CROP).m(widthPixels, heightPixels).b(imageView).display()
        } else {
            p.load(url).a(ScaleType.CENTER_CROP).m(widthPixels, heightPixels).b(imageView).display()
        }

    }

    /**
     * The long-image view and callback are not passed on; only the plain ImageView receives the
     * picture, with the same crop and size.
     */
    override fun loadImage(context: Context?, url: String?, imageView: ImageView?, longImageView: SubsamplingScaleImageView?, callback: e?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView, longImageView, callback), this, changeQuickRedirect, false, 7204).isSupported) {
            return
        }
        loadImage(context, url, imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView?, longImageView: SubsamplingScaleImageView?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView, longImageView), this, changeQuickRedirect, false, 7200).isSupported) {
            return
        }
        loadImage(context, url, imageView)
    }

    /**
     * GIF requests use the same loader and settings as still images.
     */
    override fun loadAsGifImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView), this, changeQuickRedirect, false, 7201).isSupported) {
            return
        }
        loadImage(context, url, imageView)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView), this, changeQuickRedirect, false, 7202).isSupported) {
            return
        }
        loadImage(context, url, imageView)
    }

    override fun loadFolderImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(arrayOf(context, url, imageView), this, changeQuickRedirect, false, 7199).isSupported) {
            return
        }
        loadImage(context, url, imageView)
    }
}
