/* Stand-in for the crash SDK's record of one main-thread message: how long it ran and on how much CPU. */
package com.bytedance.crash.entity;

import com.bytedance.crash.scene.SceneEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorRecord extends SceneEntry {
    public String message;
    public long cpuTime;
    public long tickCount;
    public boolean isMarked;
    public int repeatCount;
    public int mType;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", message);
            json.put("duration", mDuration);
            json.put("cpu_time", cpuTime);
            json.put("tick", tickCount);
            json.put("count", repeatCount);
            json.put("type", mType);
            json.put("activity", activityName);
            json.put("process", processName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
