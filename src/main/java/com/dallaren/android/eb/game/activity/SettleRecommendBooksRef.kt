package com.dallaren.android.eb.game.activity

import com.dallaren.android.eb.game.state.ModuleState

/**
 * Selector for settleRecommendBooks, usable as a (ModuleState) -> value function.
 */
internal val settleRecommendBooksRef = ModuleState::settleRecommendBooks
