/*
 * Searches the top array of RequestScopes' stack holder and returns the first element that is an
 * instance of the given class.
 */
package com.bytedance.webx;

import com.bytedance.webx.core.RequestScopes;

/*
 * Finds the instance of a given type among the current thread's scope items.
 */
public class ExtensionLocator {

    public static <T extends ExtensionLocator> T find(Class<T> cls) {
        ExtensionLocator result = null;
        ExtensionLocator[] extensionArray = RequestScopes.arrayStackHolder.get().peekTop();
        // A null top gives null; null elements never match isInstance, so with no match the result
        // stays null.
        if (extensionArray == null) {
            return null;
        }
        int length = extensionArray.length;
        for (int i = 0; i < length; ++i) {
            ExtensionLocator element = extensionArray[i];
            if (cls.isInstance(element)) {
                result = element;
                break;
            }
        }
        return (T) result;
    }
}
