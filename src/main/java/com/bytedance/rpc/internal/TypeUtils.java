package com.bytedance.rpc.internal;

public final class TypeUtils {
    private TypeUtils() {
    }

    /** The class of that name, or null when it is not there. */
    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A new instance through the no-argument constructor, or null when there is none. */
    public static Object createInstance(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
