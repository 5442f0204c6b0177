/*
 * Host HTTP access: requests with or without a JSON body, a host string, and mapping of throwables
 * to error codes.
 */
package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

public interface HostApiClient {
    // 提供接口请求
    String fetch(final int method, final String url) throws Exception;

    // 提供接口请求
    String request(final int method, final String url, final JSONObject bodyObj) throws Exception;

    String getHost();

    int toErrorCode(final Throwable throwable);
}
