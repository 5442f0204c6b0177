/*
 * Chooses up to two non-empty .hot files in a directory that belong to the current process, ranked
 * by a timestamp in their names, and returns their absolute paths older first. The process name is
 * resolved once and cached. A name with ':' marks a non-main process, whose files must contain
 * '-', while main-process files must not. The timestamp comes from the fourth '_' part when there
 * are at least four parts, otherwise from the first. A non-numeric timestamp throws inside the
 * scan, and the catch then returns an empty list.
 */
package com.bytedance.crash.hotfile;

import android.text.TextUtils;

import com.bytedance.crash.Npth;
import com.bytedance.crash.util.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HotFileFinder
  implements FileFinder
{
  private String mProcessName;
  
  public HotFileFinder() {}
  
  public HotFileFinder(String processName)
  {
    this.mProcessName = processName;
  }
  
  @Override
  public List<String> findHotFiles(String dirPath, long maxTime)
  {
    // Resolved on the first call and reused afterwards.
    if (this.mProcessName == null) {
      this.mProcessName = ProcessUtils.getCurProcessName(Npth.sApplicationContext);
    }
    String processName = this.mProcessName;
    boolean isMainProcess;
    if (processName != null) {
      // With a null name, the process counts as main, but building the file tag below then throws
      // and the catch returns an empty list.
      isMainProcess = processName.contains(":") ^ true;
    } else {
      isMainProcess = true;
    }
    ArrayList<String> hotFiles = new ArrayList<>();
    // An empty or null path returns an empty list.
    if (TextUtils.isEmpty(dirPath)) {
      return hotFiles;
    }
    try
    {
      File dir = new File(dirPath);
      File newestFile;
      File secondFile;
      if ((dir.exists()) && (dir.listFiles() != null))
      {
        // file names use "-" where the process name has ":"
        String fileTag = this.mProcessName.contains(":") ? this.mProcessName.replace(":", "-") : this.mProcessName;
        File[] files = dir.listFiles();
        newestFile = null;
        secondFile = null;
        // Example with times 10, 30 and 20 and maxTime 25: 10 becomes newest, 30 is skipped, and
        // 20 becomes newest with 10 moved to second.
        long newestTime = 0L;
        long secondTime = 0L;
        // keep the two newest matching files whose time does not exceed maxTime
        for (int i = 0; i < files.length; i++)
        {
          File file = files[i];
          String fileName = file.getName();
          if ((fileName.endsWith(".hot")) && ((!isMainProcess) || (!file.getName().contains("-"))) && ((isMainProcess) || (file.getName().contains("-"))) && (fileName.contains(fileTag)))
          {
            String[] nameParts = fileName.split("_");
            if ((nameParts != null) && (nameParts.length >= 4))
            {
              long fileTime = Long.parseLong(nameParts[3]);
              // A maxTime of zero or less means no upper bound.
              if ((maxTime <= 0L) || (fileTime <= maxTime))
              {
                // A time equal to the newest does not replace it, but it can still become the
                // second file.
                if (newestTime < fileTime)
                {
                  secondFile = newestFile;
                  secondTime = newestTime;
                  newestFile = file;
                  newestTime = fileTime;
                }
                else if (secondTime < fileTime)
                {
                  secondTime = fileTime;
                  secondFile = file;
                }
              }
            }
            else if ((nameParts != null) && (nameParts.length > 1))
            {
              long fileTime = Long.parseLong(nameParts[0]);
              if ((maxTime <= 0L) || (fileTime <= maxTime))
              {
                if (newestTime < fileTime)
                {
                  secondFile = newestFile;
                  secondTime = newestTime;
                  newestFile = file;
                  newestTime = fileTime;
                }
                else if (secondTime < fileTime)
                {
                  secondFile = file;
                  secondTime = fileTime;
                }
              }
            }
          }
        }
      }
      else
      {
        newestFile = null;
        secondFile = null;
      }
      // Zero-length files are dropped, and the second file is added first so the list runs from
      // older to newer.
      if ((secondFile != null) && (secondFile.length() > 0L)) {
        hotFiles.add(secondFile.getAbsolutePath());
      }
      if ((newestFile != null) && (newestFile.length() > 0L)) {
        hotFiles.add(newestFile.getAbsolutePath());
      }
    }
    catch (Exception ignored) {}
    return hotFiles;
  }
}
