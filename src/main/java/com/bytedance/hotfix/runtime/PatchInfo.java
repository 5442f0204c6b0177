package com.bytedance.hotfix.runtime;

/** A patch the hot-fix runtime installs, each in a directory of its own under the install directory. */
public class PatchInfo {
    private final String dirName;

    public PatchInfo(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
