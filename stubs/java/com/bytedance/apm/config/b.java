/*
 * Stand-in for the APM SDK's start config: the collector and leak configs and the debug switch.
 * Its other limits (F, G, I, J) tune collectors that do not run here.
 */
package com.bytedance.apm.config;

import com.bytedance.apm.f.c;

public final class b {
    public final c collectors;
    public final com.bytedance.apm.config.a leak;
    public final boolean debug;

    private b(a builder) {
        collectors = builder.collectors;
        leak = builder.leak;
        debug = builder.debug;
    }

    public static a fC() {
        return new a();
    }

    public static final class a {
        c collectors;
        com.bytedance.apm.config.a leak;
        boolean debug;

        public a a(c config) {
            collectors = config;
            return this;
        }

        public a a(com.bytedance.apm.config.a config) {
            leak = config;
            return this;
        }

        public a F(int value) {
            return this;
        }

        public a G(int value) {
            return this;
        }

        public a G(boolean value) {
            return this;
        }

        public a I(long value) {
            return this;
        }

        public a J(long value) {
            return this;
        }

        public a H(boolean debug) {
            this.debug = debug;
            return this;
        }

        public b fD() {
            return new b(this);
        }
    }
}
