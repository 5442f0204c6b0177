/* Stand-in for the Mira plugin framework's hidden-API unlock; the JVM host has no hidden-API restrictions to lift. */
package com.bytedance.mira.plugin.hook.flipped;

public final class Flipped {
    private Flipped() {
    }

    public static void invokeHiddenApiRestrictions() {
    }
}
