/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

/** A call of a service method, sent once: FT runs it on this thread, a on a pool thread. */
public interface b_2<T> {
    /** Runs the call and returns its response. */
    SsResponse<T> FT() throws Exception;

    /** Runs the call on a pool thread and answers the callback there. */
    void a(e<T> callback);

    void cancel();

    boolean isCanceled();
}
