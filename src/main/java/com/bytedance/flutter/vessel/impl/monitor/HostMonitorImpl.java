/*
 * Implements the host monitoring service. Each construction tags monitoring with Flutter engine
 * and framework build facts. reportDartError adds a page category to config and queues a Dart
 * error report, and callBack learns the upload result through a listener. uploadLog flushes ALog
 * on a pool thread and then passes the ALog.drK.aym() value and a time window to b_2.a. The
 * monitor methods forward their arguments unchanged to b_2, and dynamicPackageLoadMonitor builds
 * its JSON record and sends it through monitorCommonLog.
 */
package com.bytedance.flutter.vessel.impl.monitor;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.a.d;
import com.bytedance.apm.b_2;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.c_2;
import com.bytedance.crash.d.a$1;
import com.bytedance.crash.event.Event;
import com.bytedance.crash.event.a;
import com.bytedance.crash.l_2;
import com.bytedance.crash.config.k;
import com.bytedance.crash.m_2;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.flutter.vessel.utils.FlutterVersion;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.ss.android.agilelogger.ALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostMonitorImpl implements IHostMonitorService {
  private static final String TAG = "HostMonitorImpl";
  /**
   * Message of the exception that uploadLog throws when ALog.drK is null or its aym() value is
   * empty.
   */
  private static final String ALOG_CONFIG_ERROR = "Alog Configuration file exception";

  public HostMonitorImpl() {
    // This runs on every construction, so each new instance submits the same tags and revision
    // again.
    initializeFlutterInfoForMonitor();
  }

  /**
   * Collects engine flags and framework version strings into one constant tag map for m_2.addTags,
   * then passes the engine revision to m_2.e three times.
   */
  private void initializeFlutterInfoForMonitor() {
    String revision = FlutterHelper.getEngineRevision();
    // A null or empty revision becomes "unknown", so m_2.e and the log line never get an empty
    // value.
    if (TextUtils.isEmpty(revision)) {
      revision = "unknown";
    }

    // The booleans are stored as the strings "true" and "false" because the tag map holds only
    // strings.
    String dynamicEngine = FlutterHelper.isDynamicEngine()?"true":"false";
    String precompiledEngine = FlutterHelper.isPrecompiledEngine()?"true":"false";
    String debugModeEngine = FlutterHelper.isFlutterDebugModeEnable()?"true":"false";
    String channel = FlutterVersion.getFlutterChannel();
    String dartSdkVersion = FlutterVersion.getDartSdkVersion();
    String frameworkCommitDate = FlutterVersion.getFrameworkCommitDate();
    String frameworkRevision = FlutterVersion.getFrameworkRevision();
    String frameworkVersion = FlutterVersion.getFrameworkVersion();

    HashMap<String, String> constantTags = new HashMap<>();
    constantTags.put("flutter_is_dynamic_engine", dynamicEngine);
    constantTags.put("flutter_is_precompiled_engine", precompiledEngine);
    constantTags.put("flutter_is_debug_mode", debugModeEngine);

    // FlutterVersion values are stored as returned. HashMap accepts nulls, so a missing version is
    // sent as a null value rather than left out.
    constantTags.put("flutter_channel", channel);
    constantTags.put("flutter_dart_sdk_version", dartSdkVersion);
    constantTags.put("flutter_framework_commit_date", frameworkCommitDate);
    constantTags.put("flutter_framework_revision", frameworkRevision);
    constantTags.put("flutter_framework_version", frameworkVersion);

    m_2.addTags(constantTags);

    // The numeric first arguments are used exactly as given, and each call receives the same
    // revision string.
    m_2.e(2180, revision);
    m_2.e(3523, revision);
    m_2.e(4908, revision);

    android.util.Log.d(TAG, "initializeFlutterInfoForMonitor() ok, flutter_revision: "+revision);
  }

  @Override
  public void reportDartError(final String errorMsg, Map<String, String> config,
      Map<String, String> header, final Calls.RCallBack<Boolean> callBack) {

    try {
      // The page name comes from config "flt_page_name" and falls back to
      // PageLaunchMonitor.currentTopUniquePageName when that is absent or empty. A non-empty
      // category JSON for the page is then written into config as the string "flt_category".
      String unique_page = null;
      if (config != null) {
        unique_page = config.get("flt_page_name");
      }
      if (TextUtils.isEmpty(unique_page)) {
        unique_page = PageLaunchMonitor.currentTopUniquePageName;
      }
      JSONObject categroy = PageLaunchMonitor.getCategory(unique_page);
      if (categroy != null && categroy.length() > 0) {
        config.put("flt_category", categroy.toString());
      }
    } catch (Throwable e) {
      //do nothing
    }

    // callBack is reached only through this listener, so it fires only if the queued report calls
    // afterUpload.
    final l_2 listener = new l_2() {
      @Override
      public void afterUpload(boolean success) {
        callBack.onResult(success);
      }
    };
    // A null or empty errorMsg sends nothing, and in that case callBack is never called.
    if (!TextUtils.isEmpty(errorMsg)) {
      // One currentTime value stamps both the event and the queued report, so the two carry the
      // same time.
      long currentTime = System.currentTimeMillis();
      Event event = a.a(CrashType.DART, c_2.a.WQ, currentTime, null)
          .clone()
          .eventType(c_2.a.WT);
      if (errorMsg == null) {
        event.state(102);
      } else {
        event.state(0);
        try {
          // The report goes to k.oz().k with the enriched config, header and listener. A Throwable
          // from this call is swallowed, and callBack is then not called.
          k.oz().k(new a$1(currentTime, errorMsg, config, header, listener));
        } catch (Throwable throwable) {
        }
      }
    }

  }

  @Override
  public void uploadLog(final String scene, final int beginTime, final int endTime, final Calls.RCallBack<Boolean> callback) {
    //先flush，再上传Alog日志
    if (ALog.drK == null || TextUtils.isEmpty(ALog.drK.aym())) {
      throw new VesselRuntimeException(ALOG_CONFIG_ERROR);
    }
    // Running on AsyncTask.THREAD_POOL_EXECUTOR keeps the flush and the one-second sleep off the
    // caller's thread.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try {
          ALog.flush();
          //重新设置ALog.b
          ALog.a((ALog.b) null);
          // Waits 1000 ms after the flush before the upload starts. An InterruptedException here
          // goes to onError like any other exception.
          Thread.sleep(1000);
        } catch (Exception e) {
          // After onError nothing is uploaded and onResult is not called.
          callback.onError(e);
          return;
        }
        // The times are divided by 1000 with integer division, so 1500000 becomes 1500 and 999
        // becomes 0. flushAlogDataToFile is left empty because run() has already flushed.
        b_2.a(ALog.drK.aym(), beginTime / 1000, endTime / 1000, scene, new d() {
          @Override
          public void flushAlogDataToFile() {
          }
        }, null);
        // Reports success without waiting for the upload result
        callback.onResult(true);
      }
    });
  }

  @Override
  public void addTags(Map<? extends String, ? extends String> constantTags) {
    m_2.addTags(constantTags);
  }

  @Override
  public void ensureNotReachHere(Throwable e, String message) {
    com.bytedance.services.apm.api.a.ensureNotReachHere(e, message);
  }

  /**
   * Records the timestamp, plugin name, version code, duration, load type and a fixed status of
   * 30000. putOpt skips null values, so a null resourceName leaves out "plugin_name". If a
   * JSONException occurs, the partly filled object is still submitted under
   * "flutter_plugin_monitor".
   */
  @Override
  public void dynamicPackageLoadMonitor(String resourceName,int versionCode, long costTime,
      long timeStamp, int type){
    JSONObject categoryJson = new JSONObject();
    try {
      categoryJson.putOpt("timestamp", timeStamp);
      categoryJson.putOpt("plugin_name",resourceName);
      categoryJson.putOpt("version_code",versionCode);
      categoryJson.putOpt("status",30000);
      categoryJson.putOpt("duration", costTime);
      categoryJson.put("load_type", type);
      Log.d("dynamicPackageLoad",categoryJson.toString());
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
    this.monitorCommonLog("flutter_plugin_monitor",categoryJson);
  }

  /**
   * This method and the monitor methods below it pass their arguments unchanged to the b_2 method
   * of the same name.
   */
  @Override
  public void monitorStatusRate(String serviceName, int status, JSONObject extra) {
    b_2.monitorStatusRate(serviceName, status, extra);
  }

  @Override
  public void monitorCommonLog(String logType, JSONObject jsonObject) {
    b_2.monitorCommonLog(logType,jsonObject);
  }

  @Override
  public void monitorEvent(String eventApi, JSONObject category, JSONObject api, JSONObject extra) {
    b_2.monitorEvent(eventApi, category,  api,  extra);
  }

  @Override
  public void monitorPerformance(String bizTag, String logTypeStr, JSONObject metricsData,
      JSONObject categoryData, JSONObject extraData) {
    b_2.monitorPerformance(bizTag, logTypeStr, metricsData, categoryData, extraData);
  }

  @Override
  public void monitorDuration(String serviceName, JSONObject metric, JSONObject extra) {
    b_2.monitorDuration(serviceName, metric, extra);
  }

  @Override
  public void monitorStatusAndDuration(String serviceName, int status, JSONObject extra, JSONObject metric) {
    b_2.monitorStatusAndDuration(serviceName, status, extra, metric);
  }
}
