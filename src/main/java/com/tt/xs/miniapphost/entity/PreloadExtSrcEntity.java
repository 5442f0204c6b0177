package com.tt.xs.miniapphost.entity;

/**
 * An extra source package the host asks the runtime to preload: its id and URL.
 */
public final class PreloadExtSrcEntity {
    private final String extsrcuid;
    private final String extsrcurl;

    public PreloadExtSrcEntity(String extsrcuid, String extsrcurl) {
        this.extsrcuid = extsrcuid;
        this.extsrcurl = extsrcurl;
    }

    public String getExtsrcuid() {
        return extsrcuid;
    }

    public String getExtsrcurl() {
        return extsrcurl;
    }
}
