/*
 * Writes a user info JSON string to LocalStoreDelegator under store "ey.sp.userinfo", key
 * "user_info2", replacing the value that save call stores under that key.
 */
package com.dallaren.android.eb.account.hotfix

import com.dallaren.android.eb.store.api.LocalStoreDelegator

object UserInfoStore {
    internal fun saveUserInfo(userInfoJson: String) {
        LocalStoreDelegator.save("ey.sp.userinfo", "user_info2", userInfoJson)
    }
}
