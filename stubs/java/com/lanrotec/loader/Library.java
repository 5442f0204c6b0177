/*
 * Stand-in for the lanrotec game engine's native library loader (engine library). The engine's
 * .so files do not exist on the JVM, so a load records the name and fails as a missing library
 * does on a device.
 */
package com.lanrotec.loader;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Library {
    private static final Set<String> requested = new LinkedHashSet<>();

    private Library() {
    }

    public static synchronized void load(String name) {
        requested.add(name);
        throw new UnsatisfiedLinkError("no native library " + name + " on this host");
    }

    public static synchronized Set<String> requested() {
        return new LinkedHashSet<>(requested);
    }
}
