/* Stand-in for the uploader SDK (com.ss.ttuploader): the log events of finished uploads, until the app pops them. */
package com.ss.ttuploader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    private UploadEventManager() {
    }

    synchronized void addEvent(JSONObject event) {
        events.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray out = events;
        events = new JSONArray();
        return out.length() == 0 ? null : out;
    }
}
