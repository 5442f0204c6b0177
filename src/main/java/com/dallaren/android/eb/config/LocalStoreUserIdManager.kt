/*
 * Gives the local store the current user id by passing each call to AccountManagerDelegator.
 */
package com.dallaren.android.eb.config

import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.store.api.ILocalStoreManager

class LocalStoreUserIdManager : ILocalStoreManager {
    override fun getUserId(): Long {
        return AccountManagerDelegator.getUserId()
    }
}
