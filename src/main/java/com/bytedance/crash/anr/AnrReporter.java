package com.bytedance.crash.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.config.RuntimeState;
import com.bytedance.crash.util.StackUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AnrReporter
{
  private static ActivityManager.ProcessErrorStateInfo lastErrorInfo = null;
  private static long lastCheckTime = -1L;
  public static FileObserver observer = null;
  static String pendingAnrLog = null;
  static boolean reported = false;
  
  public static JSONObject getMainStackJson()
  {
    try
    {
      StackTraceElement[] localObject = Looper.getMainLooper().getThread().getStackTrace();
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("thread_number", 1);
      localJSONObject.put("mainStackFromTrace", StackUtils.toStackString(localObject));
      return localJSONObject;
    }
    catch (Throwable localThrowable)
    {
      NpthCore.errorReporter.reportError("", localThrowable);
    }
    return null;
  }
  
  static String getAnrInfo(Context context, int maxAttempts)
  {
    if (SystemClock.uptimeMillis() - lastCheckTime < 5000L) {
      return null;
    }
    try
    {
      ActivityManager localActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.ProcessErrorStateInfo localProcessErrorStateInfo = null;
      if (localActivityManager != null)
      {
        int pid = android.os.Process.myPid();
        int attempt = 0;
        while (attempt < maxAttempts)
        {
          List<ActivityManager.ProcessErrorStateInfo> localList = localActivityManager.getProcessesInErrorState();
          if (localList != null)
          {
            Iterator<ActivityManager.ProcessErrorStateInfo> localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
              ActivityManager.ProcessErrorStateInfo localInfo = localIterator.next();
              // condition 2 is NOT_RESPONDING
              if ((localInfo.pid == pid) && (localInfo.condition == 2))
              {
                localProcessErrorStateInfo = localInfo;
                break;
              }
            }
          }
          if (localProcessErrorStateInfo != null) {
            break;
          }
          attempt++;
          if ((maxAttempts == attempt) || (RuntimeState.getInstance().isStopped())) {
            break;
          }
          SystemClock.sleep(200L);
        }
      }
      if ((localProcessErrorStateInfo != null) && (android.os.Process.myPid() == localProcessErrorStateInfo.pid))
      {
        if (lastErrorInfo != null)
        {
          ActivityManager.ProcessErrorStateInfo localLastInfo = lastErrorInfo;
          // the same error as last time is not reported again
          if ((String.valueOf(localLastInfo.condition).equals(String.valueOf(localProcessErrorStateInfo.condition))) && (String.valueOf(localLastInfo.processName).equals(String.valueOf(localProcessErrorStateInfo.processName))) && (String.valueOf(localLastInfo.pid).equals(String.valueOf(localProcessErrorStateInfo.pid))) && (String.valueOf(localLastInfo.uid).equals(String.valueOf(localProcessErrorStateInfo.uid))) && (String.valueOf(localLastInfo.tag).equals(String.valueOf(localProcessErrorStateInfo.tag))) && (String.valueOf(localLastInfo.shortMsg).equals(String.valueOf(localProcessErrorStateInfo.shortMsg))) && (String.valueOf(localLastInfo.longMsg).equals(String.valueOf(localProcessErrorStateInfo.longMsg))))
          {
            lastCheckTime = SystemClock.uptimeMillis();
            return null;
          }
        }
        lastErrorInfo = localProcessErrorStateInfo;
        pendingAnrLog = null;
        lastCheckTime = SystemClock.uptimeMillis();
        reported = false;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("|------------- processErrorStateInfo--------------|\n");
        localStringBuilder.append("condition: ");
        localStringBuilder.append(localProcessErrorStateInfo.condition);
        localStringBuilder.append("\n");
        localStringBuilder.append("processName: ");
        localStringBuilder.append(localProcessErrorStateInfo.processName);
        localStringBuilder.append("\n");
        localStringBuilder.append("pid: ");
        localStringBuilder.append(localProcessErrorStateInfo.pid);
        localStringBuilder.append("\n");
        localStringBuilder.append("uid: ");
        localStringBuilder.append(localProcessErrorStateInfo.uid);
        localStringBuilder.append("\n");
        localStringBuilder.append("tag: ");
        localStringBuilder.append(localProcessErrorStateInfo.tag);
        localStringBuilder.append("\n");
        localStringBuilder.append("shortMsg : ");
        localStringBuilder.append(localProcessErrorStateInfo.shortMsg);
        localStringBuilder.append("\n");
        localStringBuilder.append("longMsg : ");
        localStringBuilder.append(localProcessErrorStateInfo.longMsg);
        localStringBuilder.append("\n");
        localStringBuilder.append("-----------------------end----------------------------");
        return localStringBuilder.toString();
      }
    }
    catch (Throwable localThrowable) {}
    String localObject = pendingAnrLog;
    if (localObject != null)
    {
      reported = true;
      pendingAnrLog = null;
      lastCheckTime = SystemClock.uptimeMillis();
      return localObject;
    }
    return null;
  }
}
