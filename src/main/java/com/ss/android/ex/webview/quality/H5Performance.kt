/*
 * Holds one PerformanceTiming for each W3C Navigation Timing field, from redirectStart through
 * loadEventEnd. Each item pairs an index key with the field name used as its h5Key. Some
 * constructor parameters are not properties, so those items can be reached only through map.
 */
package com.ss.android.ex.webview.quality

class H5Performance(
    redirectStart: PerformanceTiming = PerformanceTiming("e_h5_redirect_start", "redirectStart"),
    redirectEnd: PerformanceTiming = PerformanceTiming("e_h5_redirect_end", "redirectEnd"),
    val fetchStart: PerformanceTiming = PerformanceTiming("e_h5_fetch_start", "fetchStart"),
    val domainLookupStart: PerformanceTiming = PerformanceTiming("e_h5_dns_start", "domainLookupStart"),
    val domainLookupEnd: PerformanceTiming = PerformanceTiming("e_h5_dns_end", "domainLookupEnd"),
    val requestStart: PerformanceTiming = PerformanceTiming("e_h5_request_start", "requestStart"),
    val responseStart: PerformanceTiming = PerformanceTiming("e_h5_response_start", "responseStart"),
    val responseEnd: PerformanceTiming = PerformanceTiming("e_h5_response_end", "responseEnd"),
    val domLoading: PerformanceTiming = PerformanceTiming("e_h5_dom_load_start", "domLoading"),
    domInteractive: PerformanceTiming = PerformanceTiming("e_h5_dom_interactive", "domInteractive"),
    domContentLoaded: PerformanceTiming = PerformanceTiming("e_h5_dom_contentload", "domContentLoadedEventStart"),
    val domComplete: PerformanceTiming = PerformanceTiming("e_h5_dom_complete", "domComplete"),
    loadEventStart: PerformanceTiming = PerformanceTiming("e_h5_load_event_start", "loadEventStart"),
    loadEventEnd: PerformanceTiming = PerformanceTiming("e_h5_load_event_end", "loadEventEnd"),
) {
    /**
     * Indexes all fourteen timings by h5Key, which is the timing field name rather than the
     * property name. For example, map["domComplete"] returns the domComplete item. The
     * domContentLoaded item sits under "domContentLoadedEventStart", so a lookup by
     * "domContentLoaded" returns null. If two items shared an h5Key, mapOf would keep only the
     * later one.
     */
    val map = mapOf(
        redirectStart.h5Key to redirectStart,
        redirectEnd.h5Key to redirectEnd,
        fetchStart.h5Key to fetchStart,
        domainLookupStart.h5Key to domainLookupStart,
        domainLookupEnd.h5Key to domainLookupEnd,
        requestStart.h5Key to requestStart,
        responseStart.h5Key to responseStart,
        responseEnd.h5Key to responseEnd,
        domLoading.h5Key to domLoading,
        domInteractive.h5Key to domInteractive,
        domContentLoaded.h5Key to domContentLoaded,
        domComplete.h5Key to domComplete,
        loadEventStart.h5Key to loadEventStart,
        loadEventEnd.h5Key to loadEventEnd,
    )
}
