/*
 * Host hook returning a process name for a given context.
 */
package com.tt.xs.miniapphost.host;

import android.content.Context;

public interface ProcessNameProvider {
    String getProcessName(Context context);
}
