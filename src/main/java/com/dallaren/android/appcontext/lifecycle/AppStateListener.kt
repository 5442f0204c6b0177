/*
 * Callbacks that AppLifecycleMonitor fires on foreground and background transitions.
 */
package com.dallaren.android.appcontext.lifecycle

interface AppStateListener {
   fun onForeground()

    fun onBackground()
}
