/* Stand-in for the video engine SDK (com.ss.ttvideoengine): told when a seek ends. */
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
