/* Stand-in for the APM SDK's slow method tracer (bytecode instrumentation, not done here): no methods recorded. */
package com.bytedance.apm.block.trace;

import org.json.JSONArray;

public final class EvilMethodTracer {
    public static final EvilMethodTracer INSTANCE = new EvilMethodTracer();

    private EvilMethodTracer() {
    }

    public JSONArray dumpMethods(long from, long to) {
        return new JSONArray();
    }
}
