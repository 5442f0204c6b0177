package com.bytedance.hotfix.runtime.patch;

/** One file of a patch: the name it is stored under in the patch's directory. */
public class PatchDescriptor {
    public final String fileName;

    public PatchDescriptor(String fileName) {
        this.fileName = fileName;
    }
}
