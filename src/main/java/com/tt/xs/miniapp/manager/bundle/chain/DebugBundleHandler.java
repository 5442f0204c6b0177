/*
 * Chain step that, only when HostLogger.sDebug is set, installs a bundle pushed into the app's
 * external cache and records the installed version in BundleParam.
 */
package com.tt.xs.miniapp.manager.bundle.chain;

import android.content.Context;

import com.tt.xs.miniapp.manager.bundle.BaseBundleManager;
import com.tt.xs.miniapphost.util.HostLogger;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;

public final class DebugBundleHandler extends ChainHandler {
    @Override // com.tt.xs.miniapp.manager.bundle.chain.ChainHandler
    public BundleParam process(Context context, BundleParam bundleParam) {
        if (!HostLogger.sDebug) {
            return bundleParam;
        }
        if (context == null) {
            return bundleParam;
        }
        File file = new File(context.getExternalCacheDir(), "/xs/basebundle/bundle.zip");
        if (file.exists()) {
            // The old push_bundle directory is deleted first so files from an earlier pushed
            // bundle do not remain beside the new one.
            HostUtils.delete(BaseBundleManager.getBundleDir(context, "push_bundle"));
            bundleParam.baseVersion = BaseBundleManager.installFromFile(context, file, "push_bundle", true, bundleParam.logger);
        }
        return bundleParam;
    }
}
