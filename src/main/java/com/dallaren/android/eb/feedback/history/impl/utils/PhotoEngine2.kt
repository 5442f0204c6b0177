/*
 * Implements the picture library's ImageEngine by routing every load through one path: logging,
 * sizing the request to a quarter of what m.getScreenWidth and m.getScreenHeight return, and
 * displaying through Lighten with center crop. The long-image, GIF, grid and folder entry points
 * all call the three-argument loadImage, so a change there affects each of them. Every method
 * first asks PatchProxy.proxy and returns early when it reports a supported result.
 */
package com.dallaren.android.eb.feedback.history.impl.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.core.ScaleType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.dallaren.android.log.LogDelegator

import java.io.File

object PhotoEngine2 : ImageEngine {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(
                arrayOf(context, url, imageView),
                this,
                changeQuickRedirect,
                false,
                2042
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("PhotoEngine", "loadImage  url $url imageView $imageView")
        // Integer division: a returned width of 1080 gives 270, and 1081 also gives 270.
        val width = m.getScreenWidth(context) / 4
        val height = m.getScreenHeight(context) / 4
        LogDelegator.d(
            "PhotoEngine",
            "loadImage uri $url height $height width $width"
        )
        val uri = url!!

        if (uri.indexOf("content://") == -1 && uri.indexOf("file://") == -1)
            Lighten.load(Uri.fromFile(File(url)))
                .setScaleType(ScaleType.CENTER_CROP)
                .setSize(width, height)
                .setImageView(imageView).display()
        else
            Lighten.load(url)
                .setScaleType(ScaleType.CENTER_CROP)
                .setSize(width, height)
                .setImageView(imageView).display()

    }

    override fun loadImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        longImageView: SubsamplingScaleImageView?,
        option: OnImageCompleteCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, url, imageView, longImageView, option),
                this,
                changeQuickRedirect,
                false,
                2043
            ).isSupported
        ) {
            return
        }
        // Loads into imageView through the common three-argument path.
        loadImage(context, url, imageView)
    }

    /**
     * Not part of ImageEngine; routes to the same common load as every other entry.
     */
    fun loadAsGifImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(
                arrayOf(context, url, imageView),
                this,
                changeQuickRedirect,
                false,
                2040
            ).isSupported
        ) {
            return
        }
        loadImage(context, url, imageView)
    }

    /**
     * Grid thumbnails get the same quarter-screen, center-crop request as full loads.
     */
    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(
                arrayOf(context, url, imageView),
                this,
                changeQuickRedirect,
                false,
                2041
            ).isSupported
        ) {
            return
        }
        loadImage(context, url, imageView)
    }

    /**
     * Folder covers also go through the common path, with the same size and scale.
     */
    override fun loadFolderImage(context: Context?, url: String?, imageView: ImageView?) {
        if (PatchProxy.proxy(
                arrayOf(context, url, imageView),
                this,
                changeQuickRedirect,
                false,
                2038
            ).isSupported
        ) {
            return
        }
        loadImage(context, url, imageView)
    }
}
