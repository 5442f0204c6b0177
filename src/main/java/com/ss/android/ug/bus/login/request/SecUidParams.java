/*
 * Holds one secUid string in a public mutable field.
 */
package com.ss.android.ug.bus.login.request;

public final class SecUidParams {

    public String secUid;

    public SecUidParams(String secUid) {
        this.secUid = secUid;
    }
}
