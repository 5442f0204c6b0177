package com.ss.android.ey.eduminigame.init

/**
 * Backend the games talk to: test (BOE), pre-release (PPE) or online.
 */
enum class ServerEnv {
    IS_BOE,
    IS_PPE,
    IS_ONLINE
}
