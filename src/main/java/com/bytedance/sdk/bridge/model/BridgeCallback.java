package com.bytedance.sdk.bridge.model;

import android.app.Activity;

/**
 * What a bridge method gets for its call: the page's activity, and the way to answer the page.
 */
public interface BridgeCallback {
    void onResult(BridgeResult result);

    Activity getActivity();
}
