/*
 * Holds only the static ChangeQuickRedirect field and nothing else.
 */
package com.bytedance.minddance.android.common.ui2;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
