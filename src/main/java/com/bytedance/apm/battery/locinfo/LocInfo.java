/*
 * Adds a request string to the base record and renders it as readable text or as a JSONObject with
 * snake_case keys.
 */
package com.bytedance.apm.battery.locinfo;

import org.json.JSONObject;

public final class LocInfo extends BaseLocInfo{

    public String request;

    @Override
    public String toString() {
        return "LocInfo{" +
                "request=" + request +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", threadName=" + threadName +
                ", threadStack=" + stackToString() +
                '}';
    }

    /**
     * Any failure while building, including stackToString hitting an unset stackTrace, is
     * swallowed and null is returned, so callers must check for null.
     */
    public JSONObject toJson(){
        try {
            JSONObject json = new JSONObject();
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("thread_name", threadName);
            json.put("thread_stack",stackToString());
            json.put("request", request);
            return json;
        } catch (Throwable e) {

        }
        return null;
    }
}
