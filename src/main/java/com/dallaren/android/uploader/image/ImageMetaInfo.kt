package com.dallaren.android.uploader.image

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Image meta info, parsed from the uploader's JSON.
 */
data class ImageMetaInfo(
    @SerializedName("format") val format: String?,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("size") val size: Long
) : Serializable
