/* Stand-in for the crash SDK's params provider, which the app implements. */
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface f_2 {
    /** Versions of the plug-ins the app carries. */
    Map<String, Integer> mF();

    /** Patches the app has applied. */
    List<String> mG();

    long getUserId();

    String getDeviceId();

    String getSessionId();

    Map<String, Object> getCommonParams();
}
