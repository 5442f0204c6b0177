/* Stand-in for the account SDK's saved sign-in: one row of the login history (who, how, when). */
package com.bytedance.sdk.account.save.entity;

public class AccountSaveEntity {
    long userId;
    String secUserId;
    String screenName;
    String avatarUrl;
    String accountName;
    String accountId;
    int countryCode;
    int sourceType;
    String sourceKey;
    long time;

    public long getUserId() {
        return userId;
    }

    public String getSecUserId() {
        return secUserId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCountryCode() {
        return countryCode;
    }

    /** How the user signed in (1 mobile, 2/3 account with country code, 6 third-party platform). */
    public int getType() {
        return sourceType;
    }

    /** The sign-in's key for its type (the number, the platform's name). */
    public String getInfo() {
        return sourceKey;
    }

    public long getTime() {
        return time;
    }

    public static final class Builder {
        private final AccountSaveEntity entity = new AccountSaveEntity();

        public Builder setUserId(long userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setSecUserId(String secUserId) {
            entity.secUserId = secUserId;
            return this;
        }

        public Builder setScreenName(String screenName) {
            entity.screenName = screenName;
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            entity.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setAccountName(String accountName) {
            entity.accountName = accountName;
            return this;
        }

        public Builder setAccountId(String accountId) {
            entity.accountId = accountId;
            return this;
        }

        public Builder setCountryCode(int countryCode) {
            entity.countryCode = countryCode;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            entity.sourceType = sourceType;
            return this;
        }

        public Builder setSourceKey(String sourceKey) {
            entity.sourceKey = sourceKey;
            return this;
        }

        public Builder setTime(long time) {
            entity.time = time;
            return this;
        }

        public AccountSaveEntity build() {
            return entity;
        }
    }
}
