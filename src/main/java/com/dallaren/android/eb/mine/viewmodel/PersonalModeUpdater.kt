/*
 * Reducer that sets the personal-mode flag on the state's user info in place, then returns a copy
 * of the state. The old state shares that mutated object, and a null user stays null.
 */
package com.dallaren.android.eb.mine.viewmodel

/**
 * Reducer that applies isPersonalMode to the state's user info.
 */
class PersonalModeUpdater(private val isPersonalMode: Boolean) : (AccountState) -> AccountState {
    override fun invoke(accountState: AccountState): AccountState {
        return accountState.userInfo.let { user ->
            if (user != null) {
                user.isPersonalMode = isPersonalMode
            }
            accountState.copy(userInfo = user)
        }
    }
}
