/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the callback of an SMS-code sign-in. */
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.a.a.d;

@SuppressWarnings("unchecked")
public abstract class a extends com.bytedance.sdk.account.b_2<com.bytedance.sdk.account.a.a.b> {
    public abstract void a(d<com.bytedance.sdk.account.e.a.d> response);

    public abstract void a(d<com.bytedance.sdk.account.e.a.d> response, int error);

    @Override
    public void a(com.bytedance.sdk.account.a.a.b response, int error) {
        a((d<com.bytedance.sdk.account.e.a.d>) response, error);
    }
}
