/*
 * Builds the on-disk layout for hotfix data under a hotfix-root folder in the application's
 * internal files directory. The record file, lock file and install folder are resolved on first
 * request and cached in fields. Per-patch paths are rebuilt on every call from a patch directory
 * passed in. Inside a patch directory, composite holds patch files and lib/<name> libraries, and
 * source holds source files.
 */
package com.bytedance.hotfix.runtime;

import android.app.Application;

import com.bytedance.hotfix.runtime.patch.PatchDescriptor;

import java.io.File;

public final class HotfixDirectories {
    private Application application;

    private File rootDir;
    private File localRecordFile;
    private File publicLockFile;
    private File installDir;

    public HotfixDirectories(final Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    private File getRootDir() {
        if (rootDir == null) {
            rootDir = new File(application.getFilesDir(), "hotfix-root");
        }
        return rootDir;
    }

    /**
     * optimize is created as a child of srcFile, so srcFile is treated as a directory here.
     */
    public String getOptimizeDir(final File srcFile) {
        return new File(srcFile, "optimize").getAbsolutePath();
    }

    public File getPatchFile(final File patchDir, final PatchDescriptor descriptor) {
        return new File(getCompositeDir(patchDir), descriptor.fileName);
    }

    private File getCompositeDir(final File patchDir) {
        return new File(patchDir, "composite");
    }

    public File getSourceFile(final File patchDir, final String name) {
        return new File(new File(patchDir, "source"), name);
    }

    public File getLibFile(final File patchDir, final String libName) {
        // For example, libName "a.so" gives patchDir/composite/lib/a.so.
        return new File(getCompositeDir(patchDir), String.format("lib/%s", libName));
    }

    public File getLocalRecordFile() {
        if (localRecordFile == null) {
            localRecordFile = new File(getRootDir(), "local-record.info");
        }
        return localRecordFile;
    }

    public File getPublicLockFile() {
        if (publicLockFile == null) {
            publicLockFile = new File(getRootDir(), "public.lock");
        }
        return publicLockFile;
    }

    public File getInstallDir() {
        if (installDir == null) {
            installDir = new File(getRootDir(), "install");
        }
        return installDir;
    }

    /**
     * Each installed patch gets its own subfolder of install, named by getDirName.
     */
    public File getInstallFile(final PatchInfo info) {
        return new File(getInstallDir(), info.getDirName());
    }
}
