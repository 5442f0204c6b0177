/*
 * Holds an image's format, pixel height and width, and size, mapped by Gson from JSON keys of the
 * same names. Only format may be null.
 */
package com.dallaren.android.eb.uploader.data

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageMetaInfo(
    @SerializedName("format")
    val format: String?,
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("size")
    val size: Long
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
