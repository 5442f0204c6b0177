/*
 * Stand-in for the APM SDK's activity leak config: the listener told of a leaked activity. Its
 * switches (B, C, D) and check delay (F) belong to the leak detector, which does not run here.
 */
package com.bytedance.apm.config;

import com.bytedance.apm.j.a.b;

public final class a {
    public final b leakListener;

    a(b leakListener) {
        this.leakListener = leakListener;
    }

    public static final class a_2 {
        private b listener;

        public a_2(Object unused) {
        }

        public a_2 B(boolean value) {
            return this;
        }

        public a_2 C(boolean value) {
            return this;
        }

        public a_2 D(boolean value) {
            return this;
        }

        public a_2 F(long delay) {
            return this;
        }

        public a_2 a(b leakListener) {
            listener = leakListener;
            return this;
        }

        public a fl() {
            return new a(listener);
        }
    }
}
