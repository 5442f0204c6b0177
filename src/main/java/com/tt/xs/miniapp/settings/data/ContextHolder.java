/*
 * Carries an Android Context in a final field that code in this package can read.
 */
package com.tt.xs.miniapp.settings.data;

import android.content.Context;

public final class ContextHolder {
    final Context context;

    public ContextHolder(final Context context) {
        super();
        this.context = context;
    }
}
