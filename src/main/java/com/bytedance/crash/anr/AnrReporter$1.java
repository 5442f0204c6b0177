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
  
  public AnrReporter$1(String paramString, int paramInt, AnrLogProvider paramProvider, String paramString1)
  {
    super(paramString, paramInt);
    this.callback = paramProvider;
    this.path = paramString1;
  }
  
  @Override
  public void onEvent(int paramInt, String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    try
    {
      AnrReporter.pendingAnrLog = this.callback.get(this.path, paramString);
    }
    catch (Throwable localThrowable)
    {
      NpthCore.errorReporter.reportError("", localThrowable);
    }
  }
}
