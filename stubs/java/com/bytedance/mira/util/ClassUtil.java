/* Stand-in for the Mira plugin framework's class lookup. */
package com.bytedance.mira.util;

public final class ClassUtil {
    private ClassUtil() {
    }

    public static boolean isExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
