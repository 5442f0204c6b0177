/* Stand-in for the Mira plugin framework's reflection helper: reads or writes a declared field of the object's class or a superclass. */
package com.bytedance.mira.util;

import java.lang.reflect.Field;

public final class FieldUtils {
    private FieldUtils() {
    }

    public static void writeField(Object target, String name, Object value) throws IllegalAccessException, NoSuchFieldException {
        field(target, name).set(target, value);
    }

    public static Object readField(Object target, String name) throws IllegalAccessException, NoSuchFieldException {
        return field(target, name).get(target);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
