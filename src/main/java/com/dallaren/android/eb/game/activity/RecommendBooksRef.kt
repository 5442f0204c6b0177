package com.dallaren.android.eb.game.activity

import com.dallaren.android.eb.game.state.ModuleState

/**
 * Selector for recommendBooks, usable as a (ModuleState) -> value function.
 */
internal val recommendBooksRef = ModuleState::recommendBooks
