/* Stand-in for the APM SDK's trace config: whether the launch trace runs, and its longest launch (ms). */
package com.bytedance.apm.trace;

public final class d {
    public boolean launchTrace;
    public int maxLaunchTime;

    public d V(boolean enable) {
        launchTrace = enable;
        return this;
    }

    public d P(int millis) {
        maxLaunchTime = millis;
        return this;
    }
}
