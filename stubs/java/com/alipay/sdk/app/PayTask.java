/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask; billing, no registry serves it). It takes
 * no payment: every order answers unpaid, as a cancelled payment (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid: payment stand-in");
        return result;
    }
}
