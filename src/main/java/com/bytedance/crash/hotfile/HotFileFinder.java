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
  
  public HotFileFinder(String paramString)
  {
    this.mProcessName = paramString;
  }
  
  @Override
  public List<String> findHotFiles(String paramString, long paramLong)
  {
    if (this.mProcessName == null) {
      this.mProcessName = ProcessUtils.getCurProcessName(Npth.sApplicationContext);
    }
    String str1 = this.mProcessName;
    boolean bool;
    if (str1 != null) {
      bool = str1.contains(":") ^ true;
    } else {
      bool = true;
    }
    ArrayList<String> localArrayList = new ArrayList<>();
    if (TextUtils.isEmpty(paramString)) {
      return localArrayList;
    }
    try
    {
      File localFile = new File(paramString);
      File newestFile;
      File secondFile;
      if ((localFile.exists()) && (localFile.listFiles() != null))
      {
        // file names use "-" where the process name has ":"
        String fileTag = this.mProcessName.contains(":") ? this.mProcessName.replace(":", "-") : this.mProcessName;
        File[] files = localFile.listFiles();
        newestFile = null;
        secondFile = null;
        long l1 = 0L;
        long l2 = 0L;
        // keep the two newest matching files whose time does not exceed paramLong
        for (int i = 0; i < files.length; i++)
        {
          File localFile2 = files[i];
          String str2 = localFile2.getName();
          if ((str2.endsWith(".hot")) && ((!bool) || (!localFile2.getName().contains("-"))) && ((bool) || (localFile2.getName().contains("-"))) && (str2.contains(fileTag)))
          {
            String[] arrayOfString = str2.split("_");
            if ((arrayOfString != null) && (arrayOfString.length >= 4))
            {
              long l3 = Long.parseLong(arrayOfString[3]);
              if ((paramLong <= 0L) || (l3 <= paramLong))
              {
                if (l1 < l3)
                {
                  secondFile = newestFile;
                  l2 = l1;
                  newestFile = localFile2;
                  l1 = l3;
                }
                else if (l2 < l3)
                {
                  l2 = l3;
                  secondFile = localFile2;
                }
              }
            }
            else if ((arrayOfString != null) && (arrayOfString.length > 1))
            {
              long l3 = Long.parseLong(arrayOfString[0]);
              if ((paramLong <= 0L) || (l3 <= paramLong))
              {
                if (l1 < l3)
                {
                  secondFile = newestFile;
                  l2 = l1;
                  newestFile = localFile2;
                  l1 = l3;
                }
                else if (l2 < l3)
                {
                  secondFile = localFile2;
                  l2 = l3;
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
      if ((secondFile != null) && (secondFile.length() > 0L)) {
        localArrayList.add(secondFile.getAbsolutePath());
      }
      if ((newestFile != null) && (newestFile.length() > 0L)) {
        localArrayList.add(newestFile.getAbsolutePath());
      }
    }
    catch (Exception localException) {}
    return localArrayList;
  }
}
