/*
 * Stand-in for the account SDK's token interceptor (com.ss.android.account.token), part of a
 * sign-in service that no registry serves. It adds the signed-in session's token (X-Tt-Token) to
 * each request, as the SDK does; with nobody signed in it hands the request on as it is.
 */
package com.ss.android.account.token;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.b.Request;

import java.util.ArrayList;
import java.util.List;

public class a implements com.bytedance.retrofit2.d.a {
    @Override
    public SsResponse intercept(a_2 chain) throws Exception {
        Request request = chain.GN();
        com.ss.android.a_2 config = com.ss.android.account.f.drx;
        String token = config == null ? "" : com.bytedance.sdk.account.c.e.cp(config.getApplicationContext()).getSessionKey();
        if (token.isEmpty()) {
            return chain.b(request);
        }
        List<com.bytedance.retrofit2.b.b> headers = new ArrayList<>(request.Gx());
        headers.add(new com.bytedance.retrofit2.b.b("X-Tt-Token", token));
        return chain.b(request.GD().ad(headers).GG());
    }
}
