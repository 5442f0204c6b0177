package com.bytedance.bdturing;

import org.json.JSONObject;

/**
 * The outcome of a verification: the page's result code (0: passed) and what it reported.
 */
public interface VerifyCallback {
    void onSuccess(int code, JSONObject data);

    void onFail(int code, JSONObject data);
}
