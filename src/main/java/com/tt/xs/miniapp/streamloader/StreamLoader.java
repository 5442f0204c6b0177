/*
 * Serves package files to readers while StreamDownloadTask feeds it decoding events. loadBytes
 * resolves a path through the index and then takes the bytes from the attached package file, the
 * completed map or the file's pipe, or else waits. waitForFile sleeps on the completed map, which
 * attachPackage, onFileComplete and onError notify after changing the state it checks. index,
 * packageFile and failed are volatile, so readers on other threads see the download thread's
 * writes.
 */
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapp.streamloader.pipe.PipeCache;
import com.tt.xs.miniapp.ttapkgdecoder.PackageIndex;
import com.tt.xs.miniapp.ttapkgdecoder.PkgFile;
import com.tt.xs.miniapp.ttapkgdecoder.TTAPkgDecoder;
import com.tt.xs.miniapp.ttapkgdecoder.c.RandomAccessDataSource;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the files of one app's package: from the installed package file, or, while the package
 * still downloads, from the download as each file arrives (through the pipes, else waiting for the
 * file to complete). Paths are package paths ("res/a.json", "./res/a.json") or the same paths
 * under the app's install folder.
 */
public final class StreamLoader implements DownloadListener {
    private static final String TAG = "StreamLoader";
    /**
     * Upper bound of one waitForFile call.
     */
    private static final long WAIT_MILLIS = 60_000;

    private final MiniAppContext miniAppContext;
    private final PipeCache pipes = new PipeCache();
    /**
     * Whole files by entry name; the map is also the monitor that waiting readers sleep on.
     */
    private final Map<String, byte[]> completed = new ConcurrentHashMap<>();
    private volatile PackageIndex index;
    private volatile File packageFile;
    private volatile boolean failed;

    public StreamLoader(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    /** Reads from this installed package from now on. */
    public void attachPackage(File file) {
        PackageIndex read = TTAPkgDecoder.readIndex(new RandomAccessDataSource(file));
        // If the index cannot be read, the loader keeps its current state.
        if (read != null) {
            synchronized (completed) {
                // Set under the lock with notifyAll, so a reader in waitForFile wakes and reads
                // from the package file.
                index = read;
                packageFile = file;
                completed.notifyAll();
            }
        }
    }

    /** The package's index, null until a package is attached or its download has decoded it. */
    public PackageIndex getReader() {
        return index;
    }

    private String entryName(String path) {
        if (path == null) {
            return "";
        }
        File installDir = MiniAppDirs.getAppInstallDir(MiniAppManager.getInst().getApplicationContext(),
                miniAppContext.getAppInfo());
        String base = installDir.getAbsolutePath() + File.separator;
        // With install folder /x/app, "/x/app/res/a.json" becomes "res/a.json" before toEntryName,
        // and the folder itself becomes the root, "".
        if (path.startsWith(base)) {
            path = path.substring(base.length());
        } else if (path.equals(installDir.getAbsolutePath())) {
            path = "";
        }
        return StreamLoaderUtils.toEntryName(path);
    }

    public PkgFile findFile(String path) {
        PackageIndex current = index;
        return current == null ? null : current.getFile(entryName(path));
    }

    public boolean hasDirectory(String path) {
        String dir = entryName(path);
        PackageIndex current = index;
        if (current == null) {
            return false;
        }
        // The root matches every entry; "res" and "res/" both become the prefix "res/", so
        // "resources/b" does not match.
        String prefix = dir.isEmpty() ? "" : (dir.endsWith("/") ? dir : dir + "/");
        for (String name : current.getFileNames()) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The names of the files and folders directly inside a package folder. */
    public Set<String> listFiles(String path) {
        PackageIndex current = index;
        if (current == null) {
            return Collections.emptySet();
        }
        String dir = entryName(path);
        String prefix = dir.isEmpty() ? "" : (dir.endsWith("/") ? dir : dir + "/");
        Set<String> names = new TreeSet<>();
        for (String name : current.getFileNames()) {
            // With prefix "res/", entries "res/a.json" and "res/img/b.png" give {"a.json", "img"};
            // the set removes repeats and sorts.
            if (name.startsWith(prefix) && name.length() > prefix.length()) {
                String rest = name.substring(prefix.length());
                int slash = rest.indexOf('/');
                names.add(slash < 0 ? rest : rest.substring(0, slash));
            }
        }
        return names;
    }

    /** A package file's bytes; null when the package has no such file or cannot give it. */
    public byte[] loadBytes(String path) {
        PkgFile file = findFile(path);
        if (file == null) {
            return null;
        }
        // Once a package is attached, it takes priority over download data.
        File pkg = packageFile;
        if (pkg != null) {
            return readInstalled(pkg, file);
        }
        byte[] done = completed.get(file.getFileName());
        if (done != null) {
            return done;
        }
        // The pipe is read until the file's size is reached or the stream ends; a short read falls
        // back to waiting.
        InputStream stream = pipes.getStream(file);
        if (stream != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(file.getSize());
                byte[] buffer = new byte[8192];
                int read;
                while (out.size() < file.getSize() && (read = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                if (out.size() == file.getSize()) {
                    return out.toByteArray();
                }
            } catch (IOException e) {
                AppBrandLogger.e(TAG, "pipe read failed", file.getFileName(), e);
            }
        }
        return waitForFile(file);
    }

    private byte[] waitForFile(PkgFile file) {
        // The deadline is fixed once, so wake-ups that find nothing do not extend the 60 seconds.
        long until = System.currentTimeMillis() + WAIT_MILLIS;
        synchronized (completed) {
            byte[] done;
            // Waits until the file completes, the download fails, or a package is attached.
            while ((done = completed.get(file.getFileName())) == null && !failed && packageFile == null) {
                long left = until - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                try {
                    completed.wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            // Completed bytes come first, then the attached package; after a failure the result is
            // null.
            return done != null ? done : (packageFile != null ? readInstalled(packageFile, file) : null);
        }
    }

    private static byte[] readInstalled(File pkg, PkgFile file) {
        try (RandomAccessFile in = new RandomAccessFile(pkg, "r")) {
            byte[] data = new byte[file.getSize()];
            // The offset and size from the index locate the file's bytes inside the package.
            in.seek(file.getOffset());
            in.readFully(data);
            return data;
        } catch (IOException e) {
            AppBrandLogger.e(TAG, "package read failed", file.getFileName(), e);
            return null;
        }
    }

    /** Copies a package file to destDir/destName. */
    public boolean extractFile(String path, String destDir, String destName) {
        byte[] data = loadBytes(path);
        if (data == null) {
            return false;
        }
        File dest = new File(destDir, destName);
        File parent = dest.getParentFile();
        // Missing parent folders are created, and failing to create them ends with false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            AppBrandLogger.e(TAG, "extract failed", path, e);
            return false;
        }
    }

    // the download's events

    @Override
    public void onPackageDecoded(PackageIndex pack) {
        // Set without notifying, because waitForFile only runs for files already found in an
        // index.
        index = pack;
    }

    /** A chunk of a downloading file, for the readers waiting on its pipe. */
    void onFileChunk(PkgFile file, byte[] data, int offset, int length) {
        pipes.write(file, data, offset, length);
    }

    void onFileComplete(PkgFile file, byte[] data) {
        // The pipe is closed before the bytes are stored, so pipe readers see the stream end.
        pipes.closeFile(file);
        synchronized (completed) {
            completed.put(file.getFileName(), data);
            completed.notifyAll();
        }
    }

    @Override
    public void onFileReady(String dependPath, String filePath, String hash) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, String errmsg) {
        synchronized (completed) {
            // failed is never cleared, so after a failure any wait for a file not yet completed
            // returns at once.
            failed = true;
            completed.notifyAll();
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
