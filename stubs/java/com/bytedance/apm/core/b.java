/* Stand-in for the APM SDK's common params provider, which the app implements: the params of each request. */
package com.bytedance.apm.core;

import java.util.Map;

public interface b {
    /** The user id. */
    long go();

    Map<String, String> getCommonParams();

    String getSessionId();
}
