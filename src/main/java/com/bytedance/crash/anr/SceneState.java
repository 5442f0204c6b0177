/*
 * Static scene state held for the whole process. updateEntries scans SceneEntry lists and
 * remembers the first non-null activity name and process name with their uuids, across calls
 * rather than per list. For entries longer than a threshold read once from ApmConfig with default
 * 1000, it also keeps the entries, their summed duration and the longest one seen. setScores
 * stores three scores. The remaining fields are not read or written by these two methods.
 */
package com.bytedance.crash.anr;

import com.bytedance.crash.config.ApmConfig;
import com.bytedance.crash.scene.SceneEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SceneState
{
  private static boolean DEBUG = true;
  static int cachedLimit = -1;
  static List<SceneEntry> entries;
  static JSONArray eventArray = new JSONArray();
  static SceneEntry firstEntry = null;
  static String firstEntryUuid;
  static float firstScore;
  static String firstActivity;
  static String firstActivityUuid;
  static String firstProcess;
  private static String defaultId = "-1";
  static JSONObject detailObject;
  /**
   * -1 means not loaded yet; if the config itself yields -1, it is read again for every entry.
   */
  private static int durationThreshold = -1;
  private static String longestActivity;
  /**
   * Starts null and is replaced by an empty SceneEntry placeholder the first time a qualifying
   * entry is seen, so the duration comparison always has something to compare against.
   */
  static SceneEntry longestEntry = null;
  private static String longestProcess;
  private static String longestUuid;
  static float lastScore;
  static JSONArray pendingArray;
  static JSONArray historyArray;
  static JSONObject recordObject;
  static JSONObject summaryObject;
  static JSONArray recordArray;
  static String lastSceneName;
  private static int sampleRate = -1;
  static String sceneName;
  static float scoreX;
  static float scoreY;
  static float scoreZ;
  static float secondScore;
  static String sPackageName;
  static String sProcessName;
  static float thirdScore;
  static int totalDuration;
  static int mainThreadCpu;
  
  static void setScores(float first, float second, float third)
  {
    firstScore = first;
    secondScore = second;
    thirdScore = third;
  }
  
  static void updateEntries(List<? extends SceneEntry> sceneEntries)
  {
    String firstProcessBefore = firstProcess;
    // The ints act as flags, 1 meaning still needed, and are seeded from the current statics so
    // values found by earlier calls are never overwritten.
    int activityUnset = 1;
    int index = 0;
    int processUnset = firstProcessBefore == null ? 1 : 0;
    if (firstActivity != null) {
      activityUnset = 0;
    }
    // A null list changes nothing, and null entries are skipped.
    if (sceneEntries != null) {
      for (; index < sceneEntries.size(); index++)
      {
        SceneEntry entry = sceneEntries.get(index);
        if (entry != null)
        {
          if ((activityUnset != 0) && (entry.activityName != null))
          {
            firstActivity = entry.activityName;
            firstActivityUuid = entry.uuid;
            activityUnset = 0;
          }
          // Activity and process are picked independently: entries A with only process "p" and B
          // with only activity "x" give firstProcess "p" with A's uuid and firstActivity "x" with
          // B's uuid.
          if ((processUnset != 0) && (entry.processName != null))
          {
            firstProcess = entry.processName;
            firstEntryUuid = entry.uuid;
            processUnset = 0;
          }
          long duration = entry.mDuration;
          // the threshold is read from the config once and cached
          if (durationThreshold == -1) {
            durationThreshold = ApmConfig.getConfigIntOrDefault(1000, new String[]{});
          }
          // The comparison is strict, so under the default threshold an entry of exactly 1000 is
          // not collected.
          if (duration > durationThreshold)
          {
            // The running total is held as an int, so it wraps if the sum passes
            // Integer.MAX_VALUE.
            totalDuration = (int)(totalDuration + entry.mDuration);
            if (entries == null) {
              entries = new ArrayList<>();
            }
            entries.add(entry);
            if (longestEntry == null) {
              longestEntry = new SceneEntry();
            }
            // Only a strictly longer entry replaces the current longest, so on ties the earlier
            // entry is kept.
            if (longestEntry.mDuration < entry.mDuration)
            {
              longestEntry = entry;
              longestActivity = entry.activityName;
              longestProcess = entry.processName;
              longestUuid = entry.uuid;
            }
          }
        }
      }
    }
  }
}
