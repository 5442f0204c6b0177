/*
 * Holds a user session built from server JSON. The two-argument constructor stores the full
 * response, its "data" object and a user object. parseFromJson then copies the user fields into
 * public fields and fills platformAccounts, keyed by platform name. That map gets mobile and email
 * entries when those strings are non-empty, plus one entry per item in "connects". parseFromJson
 * needs a non-null userJson, so it must follow the two-argument constructor and fails after the
 * no-argument one.
 */
package com.bytedance.sdk.account.session;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.account.model.ThirdPartyAccount;

public class UserSession {
    public int countryCode;
    public String email;
    public boolean hasPassword;
    public boolean kidsMode;
    public boolean newUser;
    public String secUserIdAlt;
    public String sessionKey;
    public long userId;
    protected String secUserId;
    public final Map<String, ThirdPartyAccount> platformAccounts = new HashMap();
    public String mobile;
    public boolean visitorAccount;
    protected JSONObject dataJson;
    protected JSONObject responseJson;
    protected JSONObject userJson;

    public UserSession() {
    }

    public UserSession(JSONObject responseJson, JSONObject userJson) {
        this.responseJson = responseJson;
        // responseJson must be non-null. A missing "data" key leaves dataJson null.
        this.dataJson = this.responseJson.optJSONObject("data");
        this.userJson = userJson;
    }

    public JSONObject getDataJson() {
        return this.dataJson;
    }

    public JSONObject getUserJson() {
        return this.userJson;
    }

    public void parseFromJson() throws Exception {
        JSONObject userJson = this.userJson;
        this.userId = userJson.optLong("user_id", 0L);
        this.secUserId = userJson.optString("sec_user_id", "");
        this.sessionKey = userJson.optString("session_key", "");
        this.secUserId = userJson.optString("sec_user_id", "");
        // Any nonzero value counts as true, so new_user 2 is true, and a missing key reads as 0.
        this.newUser = userJson.optInt("new_user") != 0;
        this.mobile = userJson.optString("mobile", "");
        this.hasPassword = userJson.optInt("has_password") != 0;
        // secUserId and secUserIdAlt both come from sec_user_id, so they always match after
        // parsing.
        this.secUserIdAlt = userJson.optString("sec_user_id", "");
        this.visitorAccount = userJson.optBoolean("is_visitor_account", false);
        this.email = userJson.optString("email", "");
        // Both accounts are created even when the strings are empty. Only non-empty values enter
        // the map, keyed by mName.
        ThirdPartyAccount mobileAccount = ThirdPartyAccount.create("mobile");
        ThirdPartyAccount emailAccount = ThirdPartyAccount.create("email");
        String email = this.email;
        emailAccount.screenName = email;
        if (!TextUtils.isEmpty(email)) {
            getPlatformAccounts().put(emailAccount.mName, emailAccount);
        }
        String mobile = this.mobile;
        mobileAccount.screenName = mobile;
        if (!TextUtils.isEmpty(mobile)) {
            getPlatformAccounts().put(mobileAccount.mName, mobileAccount);
        }
        // Entries go on top of existing ones and the map is never cleared, so calling
        // parseFromJson twice merges the results.
        JSONArray connects = userJson.optJSONArray("connects");
        if (connects != null) {
            int length = connects.length();
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = connects.getJSONObject(i);
                // getString throws when "platform" is missing, and a non-object item also throws,
                // which aborts the whole parse. An empty platform is skipped.
                String platform = jsonObject.getString("platform");
                if (platform != null && platform.length() != 0) {
                    ThirdPartyAccount account = ThirdPartyAccount.create(platform);
                    // screen_name wins when both keys are present.
                    if (jsonObject.has("screen_name")) {
                        account.screenName = jsonObject.optString("screen_name");
                    } else if (jsonObject.has("platform_screen_name")) {
                        account.screenName = jsonObject.optString("platform_screen_name");
                    }
                    account.profileImageUrl = jsonObject.optString("profile_image_url");
                    account.platformUid = jsonObject.optString("platform_uid");
                    account.secPlatformUid = jsonObject.optString("sec_platform_uid");
                    account.modifyTime = jsonObject.optLong("modify_time");
                    account.createTime = jsonObject.optString("create_time");
                    account.mUserId = userJson.optLong("user_id", 0L);
                    long expire = jsonObject.optLong("expires_in");
                    account.connected = true;
                    // expires_in is treated as seconds, so 3600 gives mExpire = now + 3,600,000
                    // ms. A zero or negative value leaves mExpire unset, while expiresIn still
                    // keeps the raw value.
                    if (expire > 0) {
                        account.mExpire = currentTime + (expire * 1000);
                    }
                    account.expiresIn = expire;
                    // Keep an already stored account only if it was modified later
                    ThirdPartyAccount olderAccount = getPlatformAccounts().get(platform);
                    // Ties go to the new entry. For example, a stored modifyTime of 200 against a
                    // new 150 keeps the stored account, while a stored 0 is always replaced.
                    if (olderAccount == null || olderAccount.modifyTime <= 0 || olderAccount.modifyTime <= account.modifyTime) {
                        getPlatformAccounts().put(platform, account);
                    }
                }
            }
        }
        // country_code falls back to -1 when absent. Kids mode is true only for exactly 1, unlike
        // the nonzero test used for new_user and has_password.
        this.countryCode = userJson.optInt("country_code", -1);
        this.kidsMode = userJson.optInt("is_kids_mode") == 1;
    }

    public long getUserId() {
        return this.userId;
    }

    public Map<String, ThirdPartyAccount> getPlatformAccounts() {
        return this.platformAccounts;
    }

    public int getCountryCode() {
        return this.countryCode;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public String getSecUserId() {
        return this.secUserId;
    }
}
