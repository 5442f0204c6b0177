/* Stand-in for the account SDK (a sign-in service, not rebuilt here): an account event. type 0: the session was
 * refreshed (success tells whether a user is signed in), 2: signed out; aSM is the sign-out scene. */
package com.bytedance.sdk.account.a;

public final class b_2 {
    public final int type;
    public final boolean success;
    public final int aSM;

    public b_2(int type, boolean success, int logoutScene) {
        this.type = type;
        this.success = success;
        this.aSM = logoutScene;
    }
}
