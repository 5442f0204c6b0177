/*
 * Stand-in for the lanrotec game engine's resource loader interface (engine library, not served
 * by any registry): the engine asks the host's loader for scripts and media by key.
 */
package com.lanrotec.loader;

import android.net.Uri;

public interface Loader {
    void load(String key, Resolver resolver);

    byte[] loadSync(String key);

    void loadUrl(String url, Resolver resolver);

    Uri loadMedia(String key);
}
