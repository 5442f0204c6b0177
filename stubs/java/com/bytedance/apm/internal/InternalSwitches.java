/* Stand-in for the APM SDK's internal switches, numbered bits of its settings' "internal_switches". */
package com.bytedance.apm.internal;

public final class InternalSwitches {
    private InternalSwitches() {
    }

    public static boolean isSwitchOn(int bit) {
        return (ApmDelegate.Holder.INSTANCE.getSettings().optLong("internal_switches") & (1L << bit)) != 0;
    }
}
