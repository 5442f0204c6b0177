/* Stand-in for the APM agent's application hook. The agent's launch statistics are not collected here: the calls are taken and dropped. */
package com.bytedance.apm.agent.v2.instrumentation;

public final class AppAgent {
    private AppAgent() {
    }

    public static void onTrace(String method, boolean end) {
    }
}
