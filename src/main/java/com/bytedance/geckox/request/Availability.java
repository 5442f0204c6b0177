/*
 * A single query for whether something can currently be used.
 */
package com.bytedance.geckox.request;

public interface Availability {
    boolean isAvailable();
}
