/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the session polling settings: how often
 * the session is checked and whether the staging servers are used. */
package com.ss.android;

public class f {
    public long interval;
    public com.bytedance.sdk.account.utils.d boeChecker;

    public void dU(long interval) {
        this.interval = interval;
    }

    public void a(com.bytedance.sdk.account.utils.d checker) {
        this.boeChecker = checker;
    }

    /** Where the SDK reports an unexpected error. */
    public interface a {
        void n(Throwable e);
    }
}
