package com.bytedance.webx;

/**
 * Calls an extension's install hook with the shared installer.
 */
public final class ExtensionInitializer {

    /**
     * Callers attach the extension first, so onInstall already has its environment and context.
     */
    public static void initialize(Extension extension) {
        extension.onInstall(Extension.installer);
    }
}
