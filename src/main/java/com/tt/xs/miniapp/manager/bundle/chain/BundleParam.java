/*
 * Mutable state handed from one chain step to the next; each step may read and overwrite
 * baseVersion and appends to the shared logger.
 */
package com.tt.xs.miniapp.manager.bundle.chain;

import com.tt.xs.miniapp.event.BundleLoadEvent;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;

public final class BundleParam {
    public File bundleFile;
    public long baseVersion = 0;
    public boolean needUpdate = false;
    public TimeMeter timeMeter;
    public BundleLoadEvent.Log logger;
    public boolean initialized = false;
}
