/* Stand-in for the memory widget SDK's config: debug mode and how a heap dump is taken. */
package com.bytedance.memory.model;

import java.io.File;

public final class MemoryWidgetConfig {
    /** Takes a heap dump into the file; whether it did. */
    public interface a {
        boolean ad(File file);
    }

    public final boolean debug;
    public final a dumper;

    private MemoryWidgetConfig(Builder builder) {
        debug = builder.debug;
        dumper = builder.dumper;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        boolean debug;
        a dumper;

        public Builder buildDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder dumpAndShrinkConfig(a dumper) {
            this.dumper = dumper;
            return this;
        }

        public MemoryWidgetConfig build() {
            return new MemoryWidgetConfig(this);
        }
    }
}
