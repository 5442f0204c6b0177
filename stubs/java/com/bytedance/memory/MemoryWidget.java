/*
 * Stand-in for the memory widget SDK (a device profiler): it keeps its config; watching the heap
 * and dumping it when it nears the top does not happen here.
 */
package com.bytedance.memory;

import com.bytedance.memory.model.MemoryWidgetConfig;

public final class MemoryWidget {
    public final MemoryWidgetConfig config;

    public MemoryWidget(MemoryWidgetConfig config, Object listener) {
        this.config = config;
    }
}
