/*
 * Declares nothing of its own and only inherits PlaybackCallbacks under another type name.
 */
package com.dallaren.android.mediaplayer.video;

public interface VideoPlayerListener extends PlaybackCallbacks {
}
