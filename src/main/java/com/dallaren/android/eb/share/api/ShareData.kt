/*
 * Holds one share request: an Activity plus text, image, link and extra fields, defaulting to
 * empty strings or null.
 */
package com.dallaren.android.eb.share.api

import android.app.Activity
import android.graphics.Bitmap
import org.json.JSONArray

data class ShareData(
    val activity: Activity,
    val sharePlatform: String = "",
    val title: String = "",
    val desc: String = "",
    val imageUrl: String = "",
    val imageBitmap: Bitmap? = null,
    val h5Url: String = "",
    val extraEntry: JSONArray? = null
)
