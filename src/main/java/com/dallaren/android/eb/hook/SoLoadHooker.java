package com.dallaren.android.eb.hook;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

/** The app's hook on native library loads: a hot-fix patch may take a load over through it. */
public final class SoLoadHooker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SoLoadHooker() {
    }
}
