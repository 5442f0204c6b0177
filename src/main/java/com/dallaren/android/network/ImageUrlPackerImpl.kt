/*
 * Rewrites image URLs by appending a size suffix of the form ~WIDTHxHEIGHT.webp, with 0 for the
 * side that is not constrained. Every public method returns the URL unchanged when hasSuffix finds
 * such a suffix already, so applying a method twice adds no second suffix. The screen-percent
 * variants turn a ratio into pixels using the system display metrics; the object keeps no state.
 */
package com.dallaren.android.network

import android.content.res.Resources
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 图片打包
 */
object ImageUrlPackerImpl : IImageUrlPacker {

    @JvmStatic
    fun getInst() = this

    override fun width(widthPx: Int, url: String): String {
        // -1 skips resizing; width(300, "a.png") gives "a.png~300x0.webp".
        return if (widthPx == -1 || hasSuffix(url)) {
            url
        } else {
            imageResize(url = url, widthPx = widthPx)
        }
    }

    override fun height(heightPx: Int, url: String): String {
        return if (heightPx == -1 || hasSuffix(url)) {
            url
        } else {
            imageResize(url = url, widthPx = 0, heightPx = heightPx)
        }
    }

    override fun screenWidthPercent(ratio: Float, url: String): String {
        // A screen 1080 px wide with ratio 0.5 gives 540, and toInt truncates any fraction.
        val widthPx = (Resources.getSystem().displayMetrics.widthPixels * ratio).toInt()
        return if (hasSuffix(url)) {
            url
        } else {
            imageResize(url = url, widthPx = widthPx)
        }
    }

    override fun screenHeightPercent(ratio: Float, url: String): String {
        val heightPx = (Resources.getSystem().displayMetrics.heightPixels * ratio).toInt()
        return if (hasSuffix(url)) {
            url
        } else {
            imageResize(url = url, widthPx = 0, heightPx = heightPx)
        }
    }

    /**
     * 是否已经加过后缀，包含~宽x高.的格式认为加过
     */
    private fun hasSuffix(url: String): Boolean {
        // The whole URL must match, so a dot must follow the digits: "a~1x2.webp" matches, "a~1x2"
        // does not.
        val pattern: Pattern = Pattern.compile(".*~\\d+x\\d+\\..*")
        val matcher: Matcher = pattern.matcher(url)
        return matcher.matches()
    }

    /**
     * 拼接尺寸后缀，格式为 url~宽x高.webp
     */
    private fun imageResize(url: String, widthPx: Int = 0, heightPx: Int = 0): String {
        return "$url~${widthPx}x${heightPx}.webp"
    }
}
