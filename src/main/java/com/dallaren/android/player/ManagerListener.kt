/*
 * Lifecycle hooks for a player manager: instance init, player init, prepare, release.
 */
package com.dallaren.android.player

interface ManagerListener {
    fun onInstanceInit()
    fun onPlayerInit(player: ExMediaPlayerManager)
    fun onPrepare()
    fun onRelease()
}
