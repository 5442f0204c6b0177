/*
 * Maps an account error code to a localized message string from resources, unless the hotfix proxy
 * supplies the result first.
 */
package com.dallaren.android.eb.account;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

public final class AccountErrorMessages extends com.bytedance.sdk.account.a.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getErrorMessage(Context context, int errorCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(errorCode)}, null, changeQuickRedirect, true, 514);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fallback message, which is also used for every code not matched below.
        String string = context.getString(R.string.g2);
        // Code -18 skips both switches and gets its own message. For example, -18 yields
        // R.string.fz, -13 yields R.string.g2, 1203 yields R.string.ib, and an unlisted code such
        // as 500 falls through to the g2 fallback.
        if (errorCode != -18) {
            switch (errorCode) {
                case -15:
                case -14:
                case -13:
                case -12:
                    return context.getString(R.string.g2);
                default:
                    switch (errorCode) {
                        case 1202:
                        case 1203:
                        case 1204:
                            return context.getString(R.string.ib);
                        case 1205:
                            return context.getString(R.string.ic);
                        case 1206:
                            return context.getString(R.string.id);
                        default:
                            return string;
                    }
            }
        }
        return context.getString(R.string.fz);
    }
}
