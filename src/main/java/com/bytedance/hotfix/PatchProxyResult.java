package com.bytedance.hotfix;

/** What PatchProxy answers: whether a patch ran instead of the method, and what it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;

    public PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.result = result;
    }
}
