package com.selrirex.android.webview.api.webx

import android.os.Parcelable
import com.bytedance.webx.b_2

/**
 * Parcelable, so a listener can be written into a Parcel such as an Intent extra.
 */
interface IWebViewInitListener : Parcelable {
    fun configure(mConfigBuilder: b_2.a)
}
