/*
 * Holds the process-wide pair of base bundle version names in one lazily created instance reached
 * through Holder.instance; CurrentVersionHandler writes both names and other code can read them
 * back.
 */
package com.tt.xs.miniapp.manager.bundle;

final class BaseBundleVersion {
    private String jssdkThreeVer;
    /**
     * Volatile, so a write from one thread is seen by readers on other threads; jssdkThreeVer has
     * no such guarantee.
     */
    private volatile String jssdkFourVer;

    private BaseBundleVersion() {
    }

    static final class Holder {
        static final BaseBundleVersion instance = new BaseBundleVersion();
    }

    public String getJssdkThreeVer() {
        return this.jssdkThreeVer;
    }

    public void setJssdkThreeVer(String jssdkThreeVer) {
        this.jssdkThreeVer = jssdkThreeVer;
    }

    public String getJssdkFourVer() {
        return this.jssdkFourVer;
    }

    public void setJssdkFourVer(String jssdkFourVer) {
        this.jssdkFourVer = jssdkFourVer;
    }

    public String describe() {
        return "BaseBundleVersionEntity{jssdkThreeVerStr='" + this.jssdkThreeVer + "', jssdkFourVerUpdateStr='" + this.jssdkFourVer + "'}";
    }
}
