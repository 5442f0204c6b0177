package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * The hot-fix hook each method opens with: unsupported unless a redirect is set for the class and
 * that redirect replaces the method, in which case the redirect's answer is the method's result.
 */
public final class PatchProxy {
    private static final PatchProxyResult NOT_SUPPORTED = new PatchProxyResult(false, null);

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodIndex) {
        if (redirect == null || !redirect.isSupport(params, current, isStatic, methodIndex)) {
            return NOT_SUPPORTED;
        }
        return new PatchProxyResult(true, redirect.accessDispatch(params, current, isStatic, methodIndex));
    }
}
