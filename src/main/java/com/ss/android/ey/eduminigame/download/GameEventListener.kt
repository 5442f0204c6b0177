package com.ss.android.ey.eduminigame.download

/**
 * Marks the object a game controller keeps as the listener of its game's events
 * (MiniGameBase.setListener). No event is delivered through it yet: the game's messages reach
 * the host through the bridges of GameBridgeManager.
 */
interface GameEventListener
