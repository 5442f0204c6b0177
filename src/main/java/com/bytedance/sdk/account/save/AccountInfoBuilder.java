/*
 * Turns a logged-in UserSession into an AccountSaveEntity, using a source type and key handed over
 * beforehand through static fields. setSource must run before buildAccountInfo; each build
 * consumes and clears the pair, so one setSource yields at most one entity and a build without it
 * returns null. The type decides how the key is rewritten: into a matching third-party platform
 * key, into the session's mobile number, or into an account with its country-code prefix removed.
 */
package com.bytedance.sdk.account.save;

import android.text.TextUtils;

import com.bytedance.sdk.account.save.entity.AccountSaveEntity;
import com.bytedance.sdk.account.session.UserSession;
import com.ss.android.account.model.ThirdPartyAccount;

import java.util.Date;
import java.util.Map;

/**
 * 根据登录会话构建待保存的账号信息
 */
public final class AccountInfoBuilder {

    private static String sourceKey;
    private static Integer sourceType;

    public static void setSource(Integer sourceType, String sourceKey) {
        AccountInfoBuilder.sourceType = sourceType;
        AccountInfoBuilder.sourceKey = sourceKey;
    }

    public static AccountSaveEntity buildAccountInfo(UserSession session) {
        AccountSaveEntity entity = null;
        try {
            Integer type = AccountInfoBuilder.sourceType;
            // The pair is cleared as soon as it is read, and again in finally, so a failed build
            // cannot carry the source over into the next login.
            AccountInfoBuilder.sourceType = null;
            String key = AccountInfoBuilder.sourceKey;
            AccountInfoBuilder.sourceKey = null;
            if (type != null) {
                long now = new Date().getTime();
                AccountSaveEntity.Builder b = new AccountSaveEntity.Builder().setTime(now);
                // Without a session or its data JSON, the entity keeps only the time, source type
                // and key.
                if(session != null && session.getDataJson() != null) {
                    b.setUserId(session.getUserId());
                    b.setSecUserId(session.getSecUserId());
                    String screenName = session.getDataJson().optString("screen_name");
                    String avatarUrl = session.getDataJson().optString("avatar_url");
                    b.setScreenName(screenName);
                    b.setAvatarUrl(avatarUrl);
                    if(type == 6) {
                        Map<String, ThirdPartyAccount> platformAccounts = session.getPlatformAccounts();
                        if (platformAccounts != null) {
                            for (String pa : platformAccounts.keySet()) {
                                // Every platform key containing the stored key overwrites key and
                                // the account fields, so the last match in map iteration order
                                // wins.
                                if (pa.contains(key)) {
                                    key = pa;
                                    ThirdPartyAccount thirdPartyAccount = platformAccounts.get(pa);
                                    if(null != thirdPartyAccount) {
                                        String nickName = thirdPartyAccount.screenName;
                                        String accountId = thirdPartyAccount.platformUid;
                                        b.setAccountName(nickName);
                                        b.setAccountId(accountId);
                                    }
                                }
                            }
                        }
                    }else if (type == 1) {
                        key = session.mobile;
                        b.setCountryCode(session.getCountryCode());
                    }else if (type == 2 || type == 3) {
                        int country_code = session.getCountryCode();
                        // Removes every occurrence of "+" followed by the country code, e.g. key
                        // "+8612345" with code 86 becomes "12345".
                        if(!TextUtils.isEmpty(key) && key.startsWith("+")) {
                            key = key.replace("+" + country_code, "");
                        }
                        b.setCountryCode(country_code);
                    }
                }
                entity = b.setSourceType(type).setSourceKey(key).build();
            }
        } catch (Exception e) {
            // Any exception leaves entity null, so callers must handle a null return.
            e.printStackTrace();
        } finally {
            AccountInfoBuilder.sourceType = null;
            AccountInfoBuilder.sourceKey = null;
        }
        return entity;
    }

    /**
     * Outcome shared by the save tasks: code 0 means success, and negative codes come with a
     * message.
     */
    static final class SaveResult {
        public int code;
        public String msg;

        SaveResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
