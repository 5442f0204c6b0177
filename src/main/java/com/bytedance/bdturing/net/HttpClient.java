package com.bytedance.bdturing.net;

import java.util.Map;

/**
 * The captcha SDK's network: the pages' requests go through it. Each call returns the response
 * body, empty when the request failed.
 */
public interface HttpClient {
    byte[] get(String url, Map<String, String> headers);

    byte[] post(String url, Map<String, String> headers, byte[] body);
}
