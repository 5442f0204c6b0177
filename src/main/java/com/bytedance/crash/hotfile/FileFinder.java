/*
 * Contract for listing hot file paths in a directory, bounded by a maximum time.
 */
package com.bytedance.crash.hotfile;

import java.util.List;

public abstract interface FileFinder
{
  public abstract List<String> findHotFiles(String dirPath, long maxTime);
}
