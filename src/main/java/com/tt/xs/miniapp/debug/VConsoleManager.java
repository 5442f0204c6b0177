package com.tt.xs.miniapp.debug;

/**
 * An app's vConsole switch: on for debug launches, it shows the console button and the FPS text.
 */
public final class VConsoleManager {
    private volatile boolean switchOn;

    public boolean isVConsoleSwitchOn() {
        return switchOn;
    }

    public void setVConsoleSwitchOn(boolean on) {
        switchOn = on;
    }
}
