/*
 * Forwards tracking events to AppLog.onEvent and a.onEventV3, turning parameter maps into
 * JSONObject. A null map becomes a null JSON argument.
 */
package com.bytedance.flutter.vessel.impl.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.host.api.monitor.IHostTrackService;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.b.a;
import com.ss.android.common.b.b;

import java.util.Map;

import org.json.JSONObject;

public class HostTrackImpl implements IHostTrackService {

  @Override
  public void sendEvent(String event, String tag, String label, long value, long extValue, Map<String, Object> extraMap) {
    Context applicationContext = VesselManager.getInstance().getContext();
    JSONObject extraJson = null;
    if (extraMap != null) {
      extraJson = new JSONObject(extraMap);
    }
    if (!TextUtils.isEmpty(event)) {
      if (TextUtils.isEmpty(tag)) {
        tag = "event_v1";
      }
      if (applicationContext != null) {
        AppLog.onEvent(applicationContext, tag, event, label, value, extValue, extraJson);
        if (("event_v1".equals(tag)) && b.dyA != null) {
          if ("event_v1".equals(tag)) {
            TextUtils.isEmpty(label);
          }
        }
      }
    }
  }

  @Override
  public void sendEventV3(String logEvent, Map<String, Object> paramsMap) {
    JSONObject params = null;
    if (paramsMap != null) {
      params = new JSONObject(paramsMap);
    }
    // logEvent is not checked here, and params is null when paramsMap is null.
    a.onEventV3(logEvent, params);
  }
}
