/*
 * Stand-in for Cronet's managers (org.chromium), part of TTNet's network kernel, which no
 * registry serves; it keeps the adapter the app hands it.
 */
package org.chromium;

import com.bytedance.ttnet.b.a;

public final class CronetDependManager {
    private static final CronetDependManager INSTANCE = new CronetDependManager();
    private volatile a adapter;

    private CronetDependManager() {
    }

    public static CronetDependManager inst() {
        return INSTANCE;
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
    }

    public a getAdapter() {
        return adapter;
    }
}
