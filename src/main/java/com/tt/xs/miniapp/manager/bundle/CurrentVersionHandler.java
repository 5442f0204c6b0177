/*
 * Chain step that publishes the installed base bundle version: it turns BundleParam.baseVersion
 * into a version name plus a derived update name and stores both in the BaseBundleVersion
 * instance.
 */
package com.tt.xs.miniapp.manager.bundle;

import android.content.Context;

import com.tt.xs.miniapp.manager.bundle.chain.BundleParam;
import com.tt.xs.miniapp.manager.bundle.chain.ChainHandler;
import com.tt.xs.miniapphost.util.ProcessUtil;
import com.tt.xs.miniapphost.util.SystemUtils;

public final class CurrentVersionHandler extends ChainHandler {
    @Override // com.tt.xs.miniapp.manager.bundle.chain.ChainHandler
    public BundleParam process(Context context, BundleParam bundleParam) {
        // Skipped outside the main process, and when no earlier step produced a positive version,
        // so a zero baseVersion leaves the stored names unchanged.
        if (ProcessUtil.isMainProcess(context) && bundleParam.baseVersion > 0) {
            String versionName = SystemUtils.formatVersion(bundleParam.baseVersion);
            String updateVersionName = SystemUtils.deriveUpdateVersion(versionName);
            BaseBundleVersion.Holder.instance.setJssdkThreeVer(versionName);
            BaseBundleVersion.Holder.instance.setJssdkFourVer(updateVersionName);
            bundleParam.logger.append("setCurrentBaseVersion:" + bundleParam.baseVersion);
        }
        return bundleParam;
    }
}
