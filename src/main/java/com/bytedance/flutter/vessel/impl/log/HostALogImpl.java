/*
 * Adapts the host logging interface to ALog. Debug, info, warn and error pass the tag and message
 * unchanged to ALog.d, ALog.i, ALog.w and ALog.e, while verbose goes through ALog.a.
 */
package com.bytedance.flutter.vessel.impl.log;

import android.util.Log;

import com.bytedance.flutter.vessel.host.api.IHostAlogService;
import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.utils.FormatUtils;

public class HostALogImpl implements IHostAlogService {

  public HostALogImpl() {
  }

  @Override
  public void debug(String tag, String msg) {
    ALog.d(tag, msg);
  }

  @Override
  public void info(String tag, String msg) {
    ALog.i(tag, msg);
  }

  @Override
  public void warn(String tag, String msg) {
    ALog.w(tag, msg);
  }

  @Override
  public void error(String tag, String msg) {
    ALog.e(tag, msg);
  }

  @Override
  public void verbose(String tag, String msg) {
    // Verbose has no dedicated call here, so the level is given explicitly as Log.VERBOSE together
    // with FormatUtils.TYPE.MSG.
    ALog.a(Log.VERBOSE, tag, msg, FormatUtils.TYPE.MSG);
  }
}
