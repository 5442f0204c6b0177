package com.ss.android.ey.eduminigame.interfaces

import com.ss.android.ey.eduminigame.download.GameEventListener

/**
 * Implemented by a host Activity that wants the game's events: GameView hands such an Activity to
 * its controller as the game's event listener.
 */
interface OnSendMsgListener : GameEventListener
