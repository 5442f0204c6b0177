/*
 * Supplies extra parameters from the host as a JSONObject.
 */
package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

public interface HostExtraProvider {
    public JSONObject getExtraParams();
}
