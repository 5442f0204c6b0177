/* Stand-in for the crash SDK's scene entry: where the app was (activity, process) and for how long. */
package com.bytedance.crash.scene;

public class SceneEntry {
    public String activityName;
    public String processName;
    public String uuid;
    public long mDuration;
}
