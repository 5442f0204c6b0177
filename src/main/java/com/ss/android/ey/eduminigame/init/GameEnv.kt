package com.ss.android.ey.eduminigame.init

/**
 * Which configuration the mini-app runtime was last set to by ServerEnvHelper.resetEnv.
 */
enum class GameEnv {
    UNSET,
    USE_EDU_GAME_ONLINE,
    USE_EDU_GAME_BOE,
    USE_MINI_PROGRAM
}
