/* Stand-in for the Vessel router's host hook: a Flutter page's request to open a native page. */
package com.bytedance.flutter.vessel.route;

import android.content.Context;

import java.util.Map;

public interface INativeRouteHandler {
    void handleNativeRoute(Context context, String url, Map<String, Object> extraArgs);
}
