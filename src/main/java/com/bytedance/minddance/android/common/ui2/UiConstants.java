/*
 * Holds a private static DEFAULT_VALUE of -1 and the ChangeQuickRedirect field, and declares no
 * methods.
 */
package com.bytedance.minddance.android.common.ui2;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class UiConstants {

    private static int DEFAULT_VALUE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UiConstants() {
    }
}
