package com.dallaren.android.eb.game.activity

import com.dallaren.android.eb.game.state.ModuleState

/**
 * Selector for enterModuleStatus, usable as a (ModuleState) -> value function.
 */
internal val enterModuleStatusRef = ModuleState::enterModuleStatus
