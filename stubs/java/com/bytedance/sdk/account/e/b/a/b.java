/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the callback of a send-code call. */
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.a.a.d;

@SuppressWarnings("unchecked")
public abstract class b extends com.bytedance.sdk.account.b_2<com.bytedance.sdk.account.a.a.b> {
    public abstract void a(d<com.bytedance.sdk.account.e.a.e> response);

    public abstract void a(d<com.bytedance.sdk.account.e.a.e> response, int error);

    @Override
    public void f(com.bytedance.sdk.account.a.a.b response) {
        a((d<com.bytedance.sdk.account.e.a.e>) response);
    }

    @Override
    public void a(com.bytedance.sdk.account.a.a.b response, int error) {
        a((d<com.bytedance.sdk.account.e.a.e>) response, error);
    }
}
