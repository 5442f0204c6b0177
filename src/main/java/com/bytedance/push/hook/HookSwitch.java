/*
 * Holds a global, writable hook switch that starts as true.
 */
package com.bytedance.push.hook;

public final class HookSwitch {
    /**
     * 是否开启hook
     */
    public static boolean enableHook = true;
}
