/* Stand-in for the APM SDK's collection helper. */
package com.bytedance.apm.util;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Whether an element matches a key. */
    public interface Matcher<T, R> {
        boolean equals(T element, R key);
    }

    public static <T, R> void removeMatching(Collection<T> collection, R key, Matcher<T, R> matcher) {
        for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
            if (matcher.equals(it.next(), key)) {
                it.remove();
            }
        }
    }
}
