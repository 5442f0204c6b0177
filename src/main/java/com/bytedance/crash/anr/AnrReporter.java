/*
 * Checks whether the activity manager marks the current process as not responding and turns that
 * state into a text report, falling back to a log left by the file observer. getAnrInfo polls up
 * to maxAttempts times and is throttled by lastCheckTime, while lastErrorInfo suppresses repeats
 * of an identical state. pendingAnrLog is shared with AnrReporter$1, which fills it. A new error
 * state clears it; otherwise getAnrInfo hands it out once and clears it. getMainStackJson
 * separately captures the main thread's stack as JSON.
 */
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
  /**
   * Last error state that was turned into a report, kept so an identical state is not reported
   * twice.
   */
  private static ActivityManager.ProcessErrorStateInfo lastErrorInfo = null;
  /**
   * Uptime of the last call that produced or suppressed a report; polls that find nothing do not
   * move it, so they do not start the 5 second throttle.
   */
  private static long lastCheckTime = -1L;
  public static FileObserver observer = null;
  /**
   * Filled by AnrReporter$1 and consumed once by getAnrInfo.
   */
  static String pendingAnrLog = null;
  static boolean reported = false;
  
  /**
   * Returns JSON with a fixed thread_number of 1 and the formatted main-thread stack, or null if
   * any step throws.
   */
  public static JSONObject getMainStackJson()
  {
    try
    {
      StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
      JSONObject json = new JSONObject();
      json.put("thread_number", 1);
      json.put("mainStackFromTrace", StackUtils.toStackString(stackTrace));
      return json;
    }
    catch (Throwable e)
    {
      NpthCore.errorReporter.reportError("", e);
    }
    return null;
  }
  
  /**
   * With maxAttempts 3 and no match this polls three times with two 200 ms sleeps, about 400 ms;
   * with maxAttempts 0 or less it never polls and only the pending log can be returned.
   */
  static String getAnrInfo(Context context, int maxAttempts)
  {
    // Within 5 seconds of the last report or suppression this returns null, even if a pending log
    // is waiting.
    if (SystemClock.uptimeMillis() - lastCheckTime < 5000L) {
      return null;
    }
    try
    {
      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.ProcessErrorStateInfo errorStateInfo = null;
      if (activityManager != null)
      {
        int pid = android.os.Process.myPid();
        int attempt = 0;
        // Polling stops on a match, when the attempts run out, or when the runtime state reports
        // it has stopped.
        while (attempt < maxAttempts)
        {
          List<ActivityManager.ProcessErrorStateInfo> errorStates = activityManager.getProcessesInErrorState();
          if (errorStates != null)
          {
            Iterator<ActivityManager.ProcessErrorStateInfo> iterator = errorStates.iterator();
            while (iterator.hasNext())
            {
              ActivityManager.ProcessErrorStateInfo info = iterator.next();
              // Only an entry for this process's own pid in the not-responding condition counts;
              // the first such entry wins.
              if ((info.pid == pid) && (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING))
              {
                errorStateInfo = info;
                break;
              }
            }
          }
          if (errorStateInfo != null) {
            break;
          }
          attempt++;
          if ((maxAttempts == attempt) || (RuntimeState.getInstance().isStopped())) {
            break;
          }
          SystemClock.sleep(200L);
        }
      }
      if ((errorStateInfo != null) && (android.os.Process.myPid() == errorStateInfo.pid))
      {
        if (lastErrorInfo != null)
        {
          ActivityManager.ProcessErrorStateInfo lastInfo = lastErrorInfo;
          // the same error as last time is not reported again
          if ((String.valueOf(lastInfo.condition).equals(String.valueOf(errorStateInfo.condition))) && (String.valueOf(lastInfo.processName).equals(String.valueOf(errorStateInfo.processName))) && (String.valueOf(lastInfo.pid).equals(String.valueOf(errorStateInfo.pid))) && (String.valueOf(lastInfo.uid).equals(String.valueOf(errorStateInfo.uid))) && (String.valueOf(lastInfo.tag).equals(String.valueOf(errorStateInfo.tag))) && (String.valueOf(lastInfo.shortMsg).equals(String.valueOf(errorStateInfo.shortMsg))) && (String.valueOf(lastInfo.longMsg).equals(String.valueOf(errorStateInfo.longMsg))))
          {
            // The suppressed duplicate still restarts the 5 second throttle.
            lastCheckTime = SystemClock.uptimeMillis();
            return null;
          }
        }
        // A new state replaces any observer log, which is discarded here, and resets the reported
        // flag.
        lastErrorInfo = errorStateInfo;
        pendingAnrLog = null;
        lastCheckTime = SystemClock.uptimeMillis();
        reported = false;
        // The report lists every field that the duplicate check compares.
        StringBuilder builder = new StringBuilder();
        builder.append("|------------- processErrorStateInfo--------------|\n");
        builder.append("condition: ");
        builder.append(errorStateInfo.condition);
        builder.append("\n");
        builder.append("processName: ");
        builder.append(errorStateInfo.processName);
        builder.append("\n");
        builder.append("pid: ");
        builder.append(errorStateInfo.pid);
        builder.append("\n");
        builder.append("uid: ");
        builder.append(errorStateInfo.uid);
        builder.append("\n");
        builder.append("tag: ");
        builder.append(errorStateInfo.tag);
        builder.append("\n");
        builder.append("shortMsg : ");
        builder.append(errorStateInfo.shortMsg);
        builder.append("\n");
        builder.append("longMsg : ");
        builder.append(errorStateInfo.longMsg);
        builder.append("\n");
        builder.append("-----------------------end----------------------------");
        return builder.toString();
      }
    }
    catch (Throwable ignore) {}
    // Reached when no new error was found or an exception was swallowed; the observer's log is
    // returned once and cleared so the next call cannot return it again.
    String anrLog = pendingAnrLog;
    if (anrLog != null)
    {
      reported = true;
      pendingAnrLog = null;
      lastCheckTime = SystemClock.uptimeMillis();
      return anrLog;
    }
    return null;
  }
}
