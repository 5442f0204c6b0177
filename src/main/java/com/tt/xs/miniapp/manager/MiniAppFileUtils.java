/*
 * Finds, checks and installs an app's package files under its own folder. The suffix table maps a
 * type number to a file name, and isPkgFileOfType maps a name back to its type. getInstalledPkg
 * prefers a hand-installed package over a downloaded one. installPkg checks in order: the source
 * exists, its first four bytes carry the ttapkg magic, and whether the target already holds the
 * same bytes. Only after those checks does it copy, and it can delete the source afterwards.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;

import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapp.ttapkgdecoder.TTAPkgDecoder;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Installed packages: each app's packages live in pkg/<appId>/ as <appId> plus the type's suffix,
 * type 0 a downloaded package, 1 a download in progress, 3 a package installed by hand (assets or
 * a local file), which wins over a downloaded one.
 *
 * <p>Install results: 0 installed, 1 the same package was installed already, -1 no source, -2 the
 * source is no ttapkg, -3 the copy failed.
 */
public final class MiniAppFileUtils {
    /**
     * The index into this array is the package type, so every type passed to getPkgFile must be 0
     * to 3.
     */
    static final String[] SUFFIXES = {".ttpkg", ".ttpkg.tmp", ".ttpkg.bak", ".ttapkg"};

    private MiniAppFileUtils() {
    }

    public static File getAppRootDir(Context context, String appId) {
        return new File(MiniAppDirs.getPkgRootDir(context), appId);
    }

    public static boolean isPkgFileOfType(String fileName, int type) {
        if (fileName == null || type < 0 || type >= SUFFIXES.length) {
            return false;
        }
        // The first suffix the name ends with decides the type. For example, "a.ttpkg.tmp" matches
        // ".ttpkg.tmp" at index 1, so the method returns true only for type 1. A name with none of
        // the suffixes gives false.
        for (int other = SUFFIXES.length - 1; other >= 0; other--) {
            if (fileName.endsWith(SUFFIXES[other])) {
                return other == type;
            }
        }
        return false;
    }

    public static File getPkgFile(Context context, String appId, int type) {
        return new File(getAppRootDir(context, appId), appId + SUFFIXES[type]);
    }

    /** The installed package to run: a hand-installed one first, else a downloaded one, else null. */
    public static File getInstalledPkg(Context context, String appId) {
        // Type 3 is tried before type 0. A zero-length file is skipped, so an empty leftover is
        // never returned as installed.
        for (int type : new int[]{3, 0}) {
            File file = getPkgFile(context, appId, type);
            if (file.isFile() && file.length() > 0) {
                return file;
            }
        }
        return null;
    }

    public static boolean isPkgDownloaded(Context context, String appId) {
        return getInstalledPkg(context, appId) != null;
    }

    public static int installPkgFromAssets(Context context, String appId, String assetPath, boolean moveSource, boolean debug) {
        // The asset is first copied to a plain file because installPkg works on files. That copy
        // is passed on with moveSource true, so installPkg removes it once it has either found the
        // same package or finished copying.
        File temp = new File(getAppRootDir(context, appId), appId + ".asset");
        // The app's folder may not exist before its first install, and FileOutputStream cannot
        // create missing parent folders.
        temp.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AppBrandLogger.e("MiniAppFileUtils", "no asset package", assetPath, e);
            // A partly written copy is removed, and a missing or unreadable asset is reported like
            // a missing source.
            temp.delete();
            return -1;
        }
        return installPkg(context, appId, temp, true, debug);
    }

    public static int installPkg(Context context, String appId, File source, boolean moveSource, boolean debug) {
        if (source == null || !source.isFile()) {
            return -1;
        }
        if (!isTtapkg(source)) {
            return -2;
        }
        // A debug install goes to the .ttapkg name (type 3), which getInstalledPkg then prefers
        // over the downloaded .ttpkg (type 0).
        File target = getPkgFile(context, appId, debug ? 3 : 0);
        // When the target already holds identical bytes, nothing is copied and the result is 1.
        // The source is still removed if moveSource is set.
        if (target.isFile() && sameContent(source, target)) {
            if (moveSource) {
                source.delete();
            }
            return 1;
        }
        // On a failed copy the method returns -3 before the delete, so the source stays in place
        // even with moveSource.
        if (!HostUtils.copyFile(source, target, true)) {
            return -3;
        }
        if (moveSource) {
            source.delete();
        }
        return 0;
    }

    static boolean isTtapkg(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readInt reads big-endian, and reverseBytes turns the first four bytes into a
            // little-endian int. For example, bytes 01 02 03 04 give 0x04030201, which is then
            // compared with the decoder's magic. A file shorter than four bytes throws
            // EOFException and counts as no ttapkg.
            int magic = Integer.reverseBytes(in.readInt());
            return magic == TTAPkgDecoder.MAGIC;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean sameContent(File a, File b) {
        // Different lengths settle the answer without opening either file.
        if (a.length() != b.length()) {
            return false;
        }
        try (InputStream inA = new FileInputStream(a); InputStream inB = new FileInputStream(b)) {
            byte[] bufA = new byte[8192];
            byte[] bufB = new byte[8192];
            int read;
            while ((read = inA.read(bufA)) > 0) {
                int got = 0;
                // Reads from b until it has as many bytes as this chunk of a, because a single
                // read may return fewer.
                while (got < read) {
                    int n = inB.read(bufB, got, read - got);
                    if (n < 0) {
                        return false;
                    }
                    got += n;
                }
                // Comparing the whole buffers is sound. Past `read`, both buffers still hold the
                // same earlier bytes, which already matched on the previous pass, or zeros on the
                // first pass.
                if (!Arrays.equals(bufA, bufB)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
