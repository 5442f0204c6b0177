package com.tt.xs.miniapp.manager.bundle;

final class BaseBundleVersion {
    private String jssdkThreeVer;
    private volatile String jssdkFourVer;

    /**
     * The private constructor leaves Holder.instance as the only instance.
     */
    private BaseBundleVersion() {
    }

    /**
     * The JVM creates the instance on first access to Holder, and class initialization makes that
     * thread-safe.
     */
    static final class Holder {
        static final BaseBundleVersion instance = new BaseBundleVersion();
    }

    public String getJssdkThreeVer() {
        return this.jssdkThreeVer;
    }

    public void setJssdkThreeVer(String str) {
        this.jssdkThreeVer = str;
    }

    public String getJssdkFourVer() {
        return this.jssdkFourVer;
    }

    public void setJssdkFourVer(String str) {
        this.jssdkFourVer = str;
    }

    public String describe() {
        return "BaseBundleVersionEntity{jssdkThreeVerStr='" + this.jssdkThreeVer + "', jssdkFourVerUpdateStr='" + this.jssdkFourVer + "'}";
    }
}
