/*
 * Five seconds after construction, a scheduled task starts a background thread that never exits
 * and wakes every 500 ms. On each pass where mDisable is false, it runs the monitor's check,
 * records the time in lastWriteTime and, at most every 30 seconds, writes the current wall-clock
 * time to a track file. The throttle timestamp and the lazily created file both live in
 * TrackInfoReader.
 */
package com.bytedance.crash.anr;

import android.os.SystemClock;

import com.bytedance.crash.Npth;
import com.bytedance.crash.config.TaskScheduler;
import com.bytedance.crash.config.TrackInfoReader;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.PathUtils2;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

import java.io.File;
import java.io.IOException;

public final class TrackInfoWriter
{
  static long lastWriteTime;
  boolean mDisable;
  private final Runnable trackTask = new Runnable()
  {
    @Override
    public void run()
    {
      // If writing is already disabled when the task runs, no thread is started at all.
      if (TrackInfoWriter.this.mDisable) {
        return;
      }
      new PthreadThread()
      {
        @Override
        public void run()
        {
          super.run();
          for (;;)
          {
            SystemClock.sleep(500L);
            if (TrackInfoWriter.this.mDisable) {
              // While disabled, the thread keeps sleeping and rechecking instead of stopping.
              continue;
            }
            TrackInfoWriter.this.monitor.check();
            TrackInfoWriter.lastWriteTime = SystemClock.uptimeMillis();
            long l = TrackInfoWriter.lastWriteTime;
            // the track file is written at most every 30 seconds
            if (l - TrackInfoReader.defaultTimeOffset < 30000L) {
              continue;
            }
            TrackInfoReader.defaultTimeOffset = l;
            try
            {
              if (TrackInfoReader.trackFile == null)
              {
                // The day index is whole days since the epoch; for example, 172800000 ms gives
                // directory 2.
                l = System.currentTimeMillis();
                // one directory per day since the epoch
                TrackInfoReader.trackFile = new File(PathUtils2.getRootDir(Npth.sApplicationContext), "npth/TrackInfo/" + (l - l % 86400000L) / 86400000L + "/" + Npth.getTrackId());
              }
              FileUtils.writeFile(TrackInfoReader.trackFile, String.valueOf(System.currentTimeMillis()), false);
            }
            catch (IOException ignored) {}
          }
        }
      }.start();
    }
  };
  final AnrMonitor monitor;
  
  TrackInfoWriter(AnrMonitor monitor)
  {
    this.monitor = monitor;
    TaskScheduler.getInstance().postDelayed(this.trackTask, 5000L);
  }
  
  public void release()
  {
    if (this.mDisable) {}
  }
}
