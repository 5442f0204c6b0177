/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

/** The callback of an enqueued call. */
public interface e<T> {
    void onResponse(b_2<T> call, SsResponse<T> response);

    void onFailure(b_2<T> call, Throwable throwable);
}
