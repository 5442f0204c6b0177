/*
 * Implements the account policy's dF so that it returns true for every context and never rejects
 * one.
 */
package com.dallaren.android.eb.account;

import android.content.Context;

import com.ss.android.account.c.a;

public final class AlwaysAllowAccountPolicy implements a {
    @Override
    public boolean dF(Context context) {
        return true;
    }
}
