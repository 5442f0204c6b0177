/* Stand-in for Jato's (the ART runtime tuner's) listener: what it reports back to the app. */
package com.bytedance.common.jato;

public interface b_2 {
    void onErrorInfo(String errorInfo, Throwable throwable);

    void onDebugInfo(String debugInfo);
}
