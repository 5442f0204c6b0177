/*
 * Stand-in for a switch holder of the device register SDK (its obfuscated class d): the Slardar
 * start-up task sets its two flags before the monitor starts. Nothing in the app reads them back,
 * and the stand-in register has no behaviour they change, so it only keeps them.
 */
package com.ss.android.deviceregister;

public final class d_2 {
    private static volatile boolean first;
    private static volatile boolean second;

    private d_2() {
    }

    public static void j(boolean firstFlag, boolean secondFlag) {
        first = firstFlag;
        second = secondFlag;
    }
}
