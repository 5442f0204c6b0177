/*
 * Stand-in for the account SDK's token interceptor (com.ss.android.account.token), part of a
 * sign-in service that no registry serves. The SDK would add its session token to each request;
 * the stand-in signs nobody in, so it hands the request on as it is.
 */
package com.ss.android.account.token;

import com.bytedance.retrofit2.SsResponse;

public class a implements com.bytedance.retrofit2.d.a {
    @Override
    public SsResponse intercept(a_2 chain) throws Exception {
        return chain.b(chain.GN());
    }
}
