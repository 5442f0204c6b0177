/*
 * Stand-in for the lanrotec mini-game engine's hook for a host-supplied JS SDK (engine library):
 * the engine evaluates the SDK's code before the game's own scripts.
 */
package com.lanrotec.minigame.base;

public interface ICustomJSSDKHook {
    interface CustomJSSDKInfo {
        String getPath();

        byte[] getCode();

        void evalBefore();

        void evalAfter(Throwable exception);
    }

    CustomJSSDKInfo getCustomJSSDK();
}
