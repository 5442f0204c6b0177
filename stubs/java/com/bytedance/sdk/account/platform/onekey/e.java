/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the one-key service's settings. */
package com.bytedance.sdk.account.platform.onekey;

public class e {
    final c reporter;
    boolean localTest;

    public e(c reporter) {
        this.reporter = reporter;
    }

    /** Marks a local test build. */
    public e bD(boolean localTest) {
        this.localTest = localTest;
        return this;
    }
}
