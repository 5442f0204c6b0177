/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

/** A call that gathers its metrics into the response's extra info when doCollect is called. */
public interface l {
    void doCollect();
}
