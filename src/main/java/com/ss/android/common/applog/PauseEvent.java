/*
 * Event2 subclass that adds a single pause timestamp.
 */
package com.ss.android.common.applog;

final class PauseEvent extends Event2 {
    public long pauseTime;
}
