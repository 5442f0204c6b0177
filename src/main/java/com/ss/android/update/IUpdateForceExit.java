package com.ss.android.update;

/**
 * Called on to leave the app when a forced update is refused; UpdateConfig carries it.
 */
public interface IUpdateForceExit {
}
