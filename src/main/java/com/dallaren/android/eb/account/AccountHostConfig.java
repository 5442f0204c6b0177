/*
 * Supplies host-side settings to the account base class: the request host from HostApiDelegator,
 * the application context from AppConfigDelegate, fixed boolean flags, and new BdTuringVerifier
 * and AlwaysAllowAccountPolicy objects. Each method that takes an id first asks PatchProxy, and
 * returns the proxy's result when isSupported is set.
 */
package com.dallaren.android.eb.account;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.selrirex.android.network.api.HostApiDelegator;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.ss.android.account.a.a;

public final class AccountHostConfig extends com.ss.android.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String host() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547);
        return proxy.isSupported ? (String) proxy.result : HostApiDelegator.INSTANCE.getEgglHost();
    }

    @Override
    public Context getApplicationContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550);
        return proxy.isSupported ? (Context) proxy.result : AppConfigDelegate.INSTANCE.getContext();
    }

    @Override
    public boolean isLocalTest() {
        // Fixed at false, and not routed through the proxy, unlike the getters that carry ids.
        return false;
    }

    @Override
    public a apr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548);
        // A new verifier is built on every call, so callers share no state through it.
        return proxy.isSupported ? (a) proxy.result : new BdTuringVerifier();
    }

    @Override
    public boolean app() {
        return true;
    }

    @Override
    public com.ss.android.account.c.a aps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549);
        // Likewise, each call returns a fresh policy, and its dF accepts every context.
        return proxy.isSupported ? (com.ss.android.account.c.a) proxy.result : new AlwaysAllowAccountPolicy();
    }

    @Override
    public boolean apq() {
        return true;
    }
}
