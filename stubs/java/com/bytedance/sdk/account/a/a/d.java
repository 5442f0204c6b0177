/* Stand-in for the account SDK (a sign-in service, not rebuilt here): an answer that carries data (aSX). */
package com.bytedance.sdk.account.a.a;

public class d<T> extends b {
    public T aSX;
}
