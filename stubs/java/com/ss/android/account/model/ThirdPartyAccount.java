/* Stand-in for the account SDK (a sign-in service, not rebuilt here): an account bound to the user (the
 * mobile number, the e-mail, a third-party platform), as the session lists it. */
package com.ss.android.account.model;

public class ThirdPartyAccount {
    public final String mName;
    public String screenName;
    public String profileImageUrl;
    public String platformUid;
    public String secPlatformUid;
    public long modifyTime;
    public String createTime;
    public long mUserId;
    public boolean connected;
    public long mExpire;
    public long expiresIn;

    protected ThirdPartyAccount(String name) {
        this.mName = name;
    }

    public static ThirdPartyAccount create(String name) {
        return new ThirdPartyAccount(name);
    }
}
