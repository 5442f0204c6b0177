/* Stand-in for the video engine SDK (com.ss.ttvideoengine): receives the engine's console log. */
package com.ss.ttvideoengine.utils;

public interface TTVideoEngineLogListener {
    void consoleLog(String log);
}
