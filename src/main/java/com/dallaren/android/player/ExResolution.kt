package com.dallaren.android.player

/**
 * The app's names for the engine's stream qualities; MediaPlayerImpl.configResolution maps each to
 * the engine's Resolution.
 */
enum class ExResolution {
    Undefine, Standard, High, SuperHigh, ExtremelyHigh, FourK, HDR, Auto, L_Standard, H_High, TwoK
}
