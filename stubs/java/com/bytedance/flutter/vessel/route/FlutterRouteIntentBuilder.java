/* Stand-in for the Vessel router's intent builder: the Flutter route, its params and the view
   token (which engine the page runs on) as the container activity's extras. */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteIntentBuilder {
    private final Intent intent;

    public FlutterRouteIntentBuilder(Context context, Class<? extends Activity> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public FlutterRouteIntentBuilder setRoute(String route) {
        intent.putExtra("route", route);
        return this;
    }

    public FlutterRouteIntentBuilder setParams(Map<String, ?> params) {
        intent.putExtra("params", params == null ? null : new HashMap<>(params));
        return this;
    }

    public FlutterRouteIntentBuilder setViewToken(String viewToken) {
        intent.putExtra("viewToken", viewToken);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
