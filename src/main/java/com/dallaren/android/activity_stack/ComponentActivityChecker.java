/*
 * Reports whether a context is an IComponent that says it is active; any other context, including
 * null, gives false.
 */
package com.dallaren.android.activity_stack;

import android.content.Context;

public final class ComponentActivityChecker {
    public static boolean isActiveComponent(Context context) {
        if (context instanceof IComponent) {
            return ((IComponent) context).isActive();
        }
        return false;
    }
}
