/*
 * Stand-in for the Gecko offline-resource SDK: its debug-log switch.
 */
package com.bytedance.geckox.f;

public final class b {
    public static boolean DEBUG;

    private b() {
    }
}
