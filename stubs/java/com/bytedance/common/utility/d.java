/* Stand-in for the common utility library's placeholder network client: every request fails until the app sets its own. */
package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public class d extends i {
    private static CommonHttpException unset() {
        return new CommonHttpException(-1, "no network client is set");
    }

    @Override
    public String a(String url, Map<String, String> headers, a options) throws Exception {
        throw unset();
    }

    @Override
    public String a(String url, List<Pair<String, String>> parameters, Map<String, String> headers, a options) throws Exception {
        throw unset();
    }

    @Override
    public String a(String url, byte[] body, Map<String, String> headers, a options) throws Exception {
        throw unset();
    }

    @Override
    public byte[] b(String url, byte[] data, Map<String, String> headers, a options) throws CommonHttpException {
        throw unset();
    }
}
