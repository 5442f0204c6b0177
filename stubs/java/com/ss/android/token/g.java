/* Stand-in for the account SDK (a sign-in service, not rebuilt here): tells the main process from
 * the others, as the network library's ProcessUtils does. */
package com.ss.android.token;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;

public final class g {
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
