/*
 * Callback contract for a package decoder, carrying errors, the package index and file count, each
 * file's data or chunks, file completion and the end of the package.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;

public interface DecodeListener {
    void onError(int errCode, String msg);

    void onPackageReady(int fileCount, PackageIndex index) throws DecodeException;

    void onFileData(PkgFile file, byte[] data);

    void onFileChunk(PkgFile file, byte[] chunk, int offset, int length);

    void onFileComplete(PkgFile file, byte[] data);

    void onPackageEnd(PackageIndex index);

    void onFileCount(int count);
}
