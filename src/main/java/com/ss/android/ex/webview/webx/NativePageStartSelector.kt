/*
 * Function object that returns the nativePageStart timestamp of a WebQualityData record, usable
 * wherever a selector function is expected.
 */
package com.ss.android.ex.webview.webx

import com.ss.android.ex.webview.quality.TimestampItem
import com.ss.android.ex.webview.quality.WebQualityData

private object NativePageStartSelector : Function1<WebQualityData, TimestampItem> {
	override fun invoke(p1: WebQualityData): TimestampItem = p1.nativePageStart
}
