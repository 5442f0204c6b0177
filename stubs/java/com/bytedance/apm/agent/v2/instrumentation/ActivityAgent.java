/* Stand-in for the APM agent's activity hook. The agent's launch statistics are not collected here: the calls are taken and dropped. */
package com.bytedance.apm.agent.v2.instrumentation;

public final class ActivityAgent {
    private ActivityAgent() {
    }

    /** Called at the start (end false) and at the end (end true) of an activity's method. */
    public static void onTrace(String activity, String method, boolean end) {
    }
}
