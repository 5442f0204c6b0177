/* Stand-in for the APM SDK's report listener, which the app implements: told of each report message. */
package com.bytedance.apm.g;

public interface c {
    void aB(String msg);
}
