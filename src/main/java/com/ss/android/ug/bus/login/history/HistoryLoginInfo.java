/*
 * Holds one recent-login entry. Its four fields are set only in the constructor, secUid is the
 * only one with a getter, and toString renders all four with the strings quoted.
 */
package com.ss.android.ug.bus.login.history;

public final class HistoryLoginInfo {

    private long uid;
    private String secUid;
    private String avatarUrl;
    private String screenName;

    public HistoryLoginInfo(long uid, String secUid, String avatarUrl, String screenName) {
        this.uid = uid;
        this.secUid = secUid;
        this.avatarUrl = avatarUrl;
        this.screenName = screenName;
    }

    public String getSecUid() {
        return secUid;
    }

    @Override
    public String toString() {
        return "HistoryLoginInfo{" +
                "uid=" + uid +
                ", secUid='" + secUid + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }
}
