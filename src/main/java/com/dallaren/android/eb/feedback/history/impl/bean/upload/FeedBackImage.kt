/*
 * Describes an image in a feedback upload by width, height and a nullable URI string. Each
 * override consults PatchProxy through changeQuickRedirect first and returns that result when it
 * is supported.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.upload

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class FeedBackImage(
        val image_width: Int,
        val image_height: Int,
        val image_uri: String?
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1954)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // Width and height compare as plain Ints, and the URI compares by string content, with two
        // null URIs counting as equal.
        return this === other || (other is FeedBackImage
                && this.image_width == other.image_width && this.image_height == other.image_height && this.image_uri == other.image_uri)
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1953)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // The hash starts from the width, then folds in the height and the URI with the factor 31,
        // counting a null URI as 0. For example, width 2, height 3 and a null URI give
        // (31*2+3)*31+0 = 2015.
        var result = image_width.hashCode()
        result = 31 * result + image_height.hashCode()
        result = 31 * result + (image_uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1955)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // A null URI prints as the text null rather than being left out.
        return "FeedBackImage(image_width=$image_width, image_height=$image_height, image_uri=$image_uri)"
    }
}
