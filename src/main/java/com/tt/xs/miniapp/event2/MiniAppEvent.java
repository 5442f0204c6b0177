/*
 * Holds one mini-app event: its name, JSON payload, sync flag and page path. The page path is read
 * from the payload's "page_path" only for "mp_page_load_start" and "mp_page_load_result" events,
 * and is otherwise empty. Equality and hashing use only name and page path, so two events that
 * differ only in data or sync compare equal.
 */
package com.tt.xs.miniapp.event2;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MiniAppEvent {
    public String eventName;
    public JSONObject eventData;
    public boolean sync;
    public String pagePath;

    public MiniAppEvent(String eventName, JSONObject eventData, boolean sync) {
        this(eventName, eventData, sync, !TextUtils.isEmpty(eventName) &&
                ("mp_page_load_start".equals(eventName) || "mp_page_load_result".equals(eventName)) ?
                eventData.optString("page_path", "") : "");
    }

    private MiniAppEvent(String eventName, JSONObject eventData, boolean sync, String pagePath) {
        this.eventName = eventName;
        this.eventData = eventData;
        this.sync = sync;
        this.pagePath = pagePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MiniAppEvent event = (MiniAppEvent) obj;

        if (!eventName.equals(event.eventName)) {
            return false;
        }
        return pagePath.equals(event.pagePath);
    }

    @Override
    public int hashCode() {
        int result = eventName.hashCode();
        result = 31 * result + pagePath.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // pagePath and sync are left out of the string form.
        return "{eventName='" + eventName + '\'' + ", eventData=" + eventData + '}';
    }

}
