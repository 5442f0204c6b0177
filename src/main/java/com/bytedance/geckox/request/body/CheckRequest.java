/*
 * A JSON request body of OS type, message type (default 1) and access keys, with field names set
 * through Gson annotations.
 */
package com.bytedance.geckox.request.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CheckRequest {
    @SerializedName("os")
    private int osType;
    @SerializedName("msg_type")
    private int msgType = 1;
    @SerializedName("gecko_accesskey")
    private List<String> accessKeys;

    public CheckRequest(List<String> accessKeys) {
        this.accessKeys = accessKeys;
    }
}
