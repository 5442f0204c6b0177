/* Stand-in for the settings SDK: one fetch's answer: the settings, the AB experiments (vid_info) and the context infos. */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class c {
    public boolean success;
    public SettingsData aAV;
    public JSONObject aAW;
    public String aAX;
}
