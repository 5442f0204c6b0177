/*
 * Parcelable hook that lets a caller add settings to a web view's extension config builder.
 */
package com.selrirex.android.webview.api.webx

import android.os.Parcelable
import com.bytedance.webx.ExtensionConfig

interface IWebViewInitListener : Parcelable {
    fun configure(mConfigBuilder: ExtensionConfig.ExtensionConfigBuilder)
}
