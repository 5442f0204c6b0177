/*
 * Wraps a single secUid string in a public mutable field.
 */
package com.ss.android.ug.bus.login.request;

public final class SecUidInfo {

    public String secUid;

    public SecUidInfo(String secUid) {
        this.secUid = secUid;
    }
}
