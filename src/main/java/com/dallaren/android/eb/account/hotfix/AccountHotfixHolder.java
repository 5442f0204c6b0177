/*
 * Holds one public static ChangeQuickRedirect field, left unassigned here.
 */
package com.dallaren.android.eb.account.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class AccountHotfixHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
