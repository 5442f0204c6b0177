/*
 * Supplies a carrier authenticator with a Handler, the application Context, the OneKeyConfig and
 * an onEvent sink for named JSON events.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.account.platform.onekey.OneKeyConfig;

import org.json.JSONObject;

public interface CarrierHost {

    Handler getHandler();

    Context getApplicationContext();

    OneKeyConfig getConfig();

    void onEvent(String eventName, JSONObject params);
}
