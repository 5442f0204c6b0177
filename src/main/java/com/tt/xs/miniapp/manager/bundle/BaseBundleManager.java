package com.tt.xs.miniapp.manager.bundle;

import android.content.Context;

import com.tt.xs.miniapp.event.BundleLoadEvent;
import com.tt.xs.miniapp.manager.bundle.chain.BuildinBundleHandler;
import com.tt.xs.miniapp.manager.bundle.chain.BundleParam;
import com.tt.xs.miniapp.manager.bundle.chain.DebugBundleHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.util.HostUtils;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The runtime's JS SDK bundles (tmg-core.js and its files), each a zip unpacked into
 * files/xs/bundles/<name>; its "version" file holds its version code. A pushed debug bundle wins
 * over the built-in one.
 */
public final class BaseBundleManager {
    static final String[] NAMES = {"push_bundle", "buildin_bundle"};
    private static volatile long installedVersion;

    private BaseBundleManager() {
    }

    /** Runs the bundle chain: the built-in bundle, a pushed debug bundle, the current version. */
    public static void prepare(Context context) {
        BundleParam param = new BundleParam();
        param.timeMeter = TimeMeter.newAndStart();
        param.logger = new BundleLoadEvent.Log();
        BuildinBundleHandler first = new BuildinBundleHandler();
        first.setInitialParam(context, param);
        DebugBundleHandler debug = new DebugBundleHandler();
        first.setNext(debug);
        CurrentVersionHandler current = new CurrentVersionHandler();
        debug.setNext(current);
        current.finish();
    }

    public static File getBundleDir(Context context, String name) {
        return new File(new File(context.getFilesDir(), "xs/bundles"), name);
    }

    /** The folder of the bundle in use: the pushed one when there is one, else the built-in one. */
    public static File getCurrentBundleDir(Context context) {
        for (String name : NAMES) {
            File dir = getBundleDir(context, name);
            if (new File(dir, "version").isFile()) {
                return dir;
            }
        }
        return getBundleDir(context, NAMES[1]);
    }

    public static long getInstalledVersion() {
        return installedVersion;
    }

    public static long installFromAsset(Context context, String assetPath, String name, BundleLoadEvent.Log log) {
        File temp = new File(context.getCacheDir(), name + ".zip");
        try (InputStream in = context.getAssets().open(assetPath); FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            log.append("no bundle asset " + assetPath + ": " + e);
            return 0;
        }
        return installFromFile(context, temp, name, true, log);
    }

    /** Unpacks the bundle zip; returns its version code, or 0 when it cannot be installed. */
    public static long installFromFile(Context context, File zip, String name, boolean deleteZip, BundleLoadEvent.Log log) {
        File dir = getBundleDir(context, name);
        try {
            HostUtils.delete(dir);
            dir.mkdirs();
            HostUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath());
            String text = new String(Files.readAllBytes(new File(dir, "version").toPath()), StandardCharsets.UTF_8).trim();
            installedVersion = Long.parseLong(text);
            log.append("installed " + name + " " + installedVersion);
            return installedVersion;
        } catch (IOException | NumberFormatException e) {
            AppBrandLogger.e("BaseBundleManager", "bundle install failed", name, e);
            log.append("install " + name + " failed: " + e);
            return 0;
        } finally {
            if (deleteZip) {
                zip.delete();
            }
        }
    }
}
