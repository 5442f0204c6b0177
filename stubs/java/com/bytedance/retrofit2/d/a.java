/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.d;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.b.Request;

/** An interceptor: it may change the request and hands it on through the chain. */
public interface a {
    SsResponse intercept(a_2 chain) throws Exception;

    /** The rest of the interceptors, then the network. */
    interface a_2 {
        /** The request so far. */
        Request GN();

        /** Hands the request on and returns its response. */
        SsResponse b(Request request) throws Exception;
    }
}
