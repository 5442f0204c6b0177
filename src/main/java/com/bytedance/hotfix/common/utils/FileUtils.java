/*
 * Static helpers for patch files: creating a file along with its parent directories, copying a
 * stream or file onto a target that is replaced first, and deleting files or whole directory
 * trees. copyFile opens the source and passes it to copyStreamToFile, which deletes the target and
 * then calls createFileIfAbsent, which in turn calls createParentDirs.
 */
package com.bytedance.hotfix.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static final boolean assertionsOff;

    static {
        assertionsOff = false;
    }

    /**
     * Throws IllegalArgumentException when the file has no parent, such as a bare relative name
     * like new File("a.txt"). mkdirs creates every missing ancestor in one call.
     */
    public static void createParentDirs(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("it's parent file is null. ");
        stringBuilder.append(file.getAbsolutePath());
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Replaces any existing target with the whole content of the stream, read in 1024-byte chunks
     * through a 4096-byte write buffer. Closing the buffered wrapper also closes the caller's
     * stream, on success and on failure.
     */
    public static File copyStreamToFile(InputStream inputStream, File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        FileUtils.createFileIfAbsent(file);
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 4096);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            // The last partial buffer must reach the file here, because the raw FileOutputStream
            // is closed before its buffered wrapper.
            bufferedOutputStream.flush();
        }
        catch (Throwable throwable) {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
            // The original error still reaches the caller after the streams are closed.
            throw throwable;
        }
        bufferedInputStream.close();
        fileOutputStream.close();
        bufferedOutputStream.close();
        return file;
    }

    /**
     * Same-path copies are skipped because copyStreamToFile deletes the target first, which would
     * erase the source before it is read.
     */
    public static void copyFile(File file, File targetFile) throws IOException {
        if (file == null) return;
        if (targetFile == null) {
            return;
        }
        if (TextUtils.equals(file.getAbsolutePath(), targetFile.getAbsolutePath())) {
            return;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            FileUtils.copyStreamToFile(fileInputStream, targetFile);
        }
        catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException iOException) {
                    // Close errors are only printed, so closing never replaces the copy's own
                    // outcome.
                    iOException.printStackTrace();
                }
            }
            throw throwable;
        }
        try {
            fileInputStream.close();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    /**
     * Depth-first: every child is removed by recursion before its directory, since a non-empty
     * directory cannot be deleted. Null or missing paths are ignored, and if listFiles returns
     * null only the final delete is tried.
     */
    public static void delete(File file) {
        if (file == null) return;
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (!file.isDirectory()) return;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            int count = files.length;
            int index = 0;
            while (index < count) {
                FileUtils.delete(files[index]);
                ++index;
            }
        }
        file.delete();
    }

    /**
     * createNewFile fails when the parent directory is missing, so the parents are created first.
     */
    public static void createFileIfAbsent(File file) throws IOException {
        if (file.exists()) {
            return;
        }
        FileUtils.createParentDirs(file);
        file.createNewFile();
    }
}
