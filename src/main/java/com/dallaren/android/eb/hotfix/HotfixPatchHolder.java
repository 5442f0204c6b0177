/*
 * Holds one public static ChangeQuickRedirect field, left unassigned here.
 */
package com.dallaren.android.eb.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class HotfixPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
