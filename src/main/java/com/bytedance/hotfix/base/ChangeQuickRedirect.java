package com.bytedance.hotfix.base;

/**
 * A patch for the methods of one class: PatchProxy asks it whether it replaces a method (by the
 * method's index in its class) and, if it does, lets it run the replacement.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(Object[] params, Object current, boolean isStatic, int methodIndex);

    Object accessDispatch(Object[] params, Object current, boolean isStatic, int methodIndex);
}
