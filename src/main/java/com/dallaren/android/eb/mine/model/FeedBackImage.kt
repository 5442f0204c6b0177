/*
 * Describes one feedback image by width, height and uri; it is Serializable, so it can go through
 * Java serialization.
 */
package com.dallaren.android.eb.mine.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedBackImage(
    // 图片宽度
    @SerializedName("image_width")
    val image_width: Int,

    // 图片高度
    @SerializedName("image_height")
    val image_height: Int,

    // 图片uri
    @SerializedName("image_uri")
    val image_uri: String?
) : Serializable
