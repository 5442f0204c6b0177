/*
 * Passes each event name and JSON payload straight through to ShareFeatureSwitch.manager's
 * onEventV3, adding nothing.
 */
package com.bytedance.ug.sdk.share.impl.util;

import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

import org.json.JSONObject;

public final class EventReporter {
     public static void onEventV3(String eventName, JSONObject jsonObject) {
         ShareFeatureSwitch.manager.onEventV3(eventName, jsonObject);
     }
}
