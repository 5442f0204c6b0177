/*
 * Collects every quality measurement for one page: native stage timestamps, H5 navigation timings,
 * derived durations, business step records, fixed dimensions, free-form H5 dimensions and an
 * exception key. Each timestamp and duration starts at Long.MIN_VALUE through its item's default.
 * Because this is a data class, copy() is shallow, so a copy shares the same mutable items, list
 * and JSONObject with the original.
 */
package com.ss.android.ex.webview.quality

import org.json.JSONObject

internal data class WebQualityData(
    val startTime: TimestampItem = TimestampItem(""),
    val webViewInitEnd: TimestampItem = TimestampItem("e_webview_init_end"),
    val nativePreheatEnd: TimestampItem = TimestampItem("e_webview_preheat_end"),
    val nativeRequestStart: TimestampItem = TimestampItem("e_native_request_start"),
    val nativeDisplay: TimestampItem = TimestampItem("e_native_display"),
    val nativePageStart: TimestampItem = TimestampItem("e_native_page_start"),
    val nativePageFinish: TimestampItem = TimestampItem("e_native_display_finish"),
    val h5Performance: H5Performance = H5Performance(),
    val h5FmpEnd: TimestampItem = TimestampItem("e_h5_fmp_end"),

    val webViewClose: TimestampItem = TimestampItem("e_h5_webview_close"),

    val h5TtfbDuration: DurationItem = DurationItem("e_h5_ttfb_duration"),
    val h5DnsLookupDuration: DurationItem = DurationItem("e_h5_dns_lookup_duration"),
    val h5HtmlReplyDuration: DurationItem = DurationItem("e_h5_html_reply_duration"),

    val h5ParseDomDuration: DurationItem = DurationItem("e_h5_parse_dom_duration"),

    val nativeInitDuration: DurationItem = DurationItem("e_webview_init_duration"),
    val fullDisplayDuration: DurationItem = DurationItem("e_full_display_duration"),
    val h5RenderDuration: DurationItem = DurationItem("e_h5_render_duration"),
    val business: ArrayList<Business> = arrayListOf(),
    val dimensions: Dimensions = Dimensions(),
    val h5Dimensions: JSONObject = JSONObject(),
    val webException: IndexedItem = IndexedItem("e_web_exception"),
)
