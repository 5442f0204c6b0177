/*
 * Stand-in for the APM SDK's collector config: its sampling interval (ms). The collectors it
 * switches on (hp, ho, hq) sample the device, which does not happen here.
 */
package com.bytedance.apm.f;

public final class c {
    public final long interval;

    private c(long interval) {
        this.interval = interval;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        long interval;

        public Builder hp() {
            return this;
        }

        public Builder ho() {
            return this;
        }

        public Builder hq() {
            return this;
        }

        public Builder Z(long millis) {
            interval = millis;
            return this;
        }

        public c hr() {
            return new c(interval);
        }
    }
}
