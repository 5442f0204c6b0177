/* Stand-in for the push SDK: the app's identity it registers with (aid, name, channel, versions). */
package com.bytedance.push;

public final class a_2 {
    private long aid;
    private String appName;
    private String channel;
    private long updateVersionCode;
    private int versionCode;
    private String versionName;

    public void bC(long aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void bD(long updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getAid() {
        return aid;
    }

    @Override
    public String toString() {
        return "AppInfo{aid=" + aid + ", appName=" + appName + ", channel=" + channel + ", updateVersionCode="
                + updateVersionCode + ", versionCode=" + versionCode + ", versionName=" + versionName + "}";
    }
}
