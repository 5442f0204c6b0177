/*
 * A file observer that, for each event naming a file, asks the supplied provider for a log built
 * from the stored path and that file name, and stores it in AnrReporter's pending log for
 * getAnrInfo to hand out.
 */
package com.bytedance.crash.anr;

import android.os.FileObserver;
import android.text.TextUtils;

import com.bytedance.crash.AnrLogProvider;
import com.bytedance.crash.NpthCore;

public final class AnrReporter$1
  extends FileObserver
{
  final AnrLogProvider callback;
  final String path;
  
  public AnrReporter$1(String observedPath, int mask, AnrLogProvider provider, String path)
  {
    super(observedPath, mask);
    this.callback = provider;
    this.path = path;
  }
  
  @Override
  public void onEvent(int event, String file)
  {
    // Events with a null or empty file name are ignored.
    if (TextUtils.isEmpty(file)) {
      return;
    }
    try
    {
      AnrReporter.pendingAnrLog = this.callback.get(this.path, file);
    }
    catch (Throwable e)
    {
      // Any failure from the provider is passed to the error reporter and leaves the pending log
      // unchanged.
      NpthCore.errorReporter.reportError("", e);
    }
  }
}
