package com.tt.xs.miniapp.storage;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapp.storage.path.PathUtils;
import com.tt.xs.miniapp.util.SandboxDirs;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;

/**
 * An app's file sandbox. Games name files by scheme paths: "ttfile://user/…" the app's user
 * folder (kept), "ttfile://temp/…" its temporary folder, and plain paths its package's files
 * (under the install folder). The user folder is limited in size; its top folder and the temp
 * folder's top cannot be removed; nothing outside the three places can be read or written.
 */
public final class FileManager {
    public static final String SCHEME = "ttfile://";
    public static final String USER = SCHEME + "user";
    public static final String TEMP = SCHEME + "temp";
    /** The user folder's limit, 200 MB. */
    static final long USER_LIMIT_BYTES = 200L * 1024 * 1024;

    private final MiniAppContext miniAppContext;

    public FileManager(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    private Context context() {
        return MiniAppManager.getInst().getApplicationContext();
    }

    private String appId() {
        return miniAppContext.getAppInfo().appId;
    }

    public File getUserDir() {
        return SandboxDirs.getUserSandboxFile(context(), appId());
    }

    public File getTempDir() {
        File dir = new File(SandboxDirs.getExternalTempDir(context()), appId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getInstallDir() {
        return MiniAppDirs.getAppInstallDir(context(), miniAppContext.getAppInfo());
    }

    /** The real path a scheme path or package path names. */
    public String getRealFilePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith(USER)) {
            return new File(getUserDir(), path.substring(USER.length())).getAbsolutePath();
        }
        if (path.startsWith(TEMP)) {
            return new File(getTempDir(), path.substring(TEMP.length())).getAbsolutePath();
        }
        if (new File(path).isAbsolute() && (canRead(new File(path)))) {
            return path;
        }
        return new File(getInstallDir(), path).getAbsolutePath();
    }

    /** The scheme path of a real path in the user or temp folder; other paths stay as they are. */
    public String getSchemeFilePath(String realPath) {
        if (TextUtils.isEmpty(realPath)) {
            return realPath;
        }
        File file = new File(realPath);
        if (PathUtils.isInDirectory(file, getUserDir())) {
            return USER + relative(file, getUserDir());
        }
        if (PathUtils.isInDirectory(file, getTempDir())) {
            return TEMP + relative(file, getTempDir());
        }
        return realPath;
    }

    private static String relative(File file, File dir) {
        String rest = file.getAbsolutePath().substring(dir.getAbsolutePath().length());
        return rest.isEmpty() || rest.startsWith("/") ? rest : "/" + rest;
    }

    public boolean canWrite(File file) {
        return PathUtils.isInDirectory(file, getUserDir()) || PathUtils.isInDirectory(file, getTempDir());
    }

    public boolean canRead(File file) {
        return canWrite(file) || PathUtils.isInDirectory(file, getInstallDir());
    }

    public boolean isProtectedDir(File file) {
        return PathUtils.isInDirectory(getUserDir(), file) || PathUtils.isInDirectory(getTempDir(), file);
    }

    /** Whether adding this many bytes would take the user folder past its limit. */
    public boolean isSizeLimitExceeded(long addBytes) {
        return size(getUserDir()) + addBytes > USER_LIMIT_BYTES;
    }

    static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Moves a temporary file into the user folder, at filePath or under a new name; returns the
     * saved file's scheme path, or "" with the reason in message.
     */
    public String saveFile(String tempFilePath, String filePath, StringBuilder message) {
        File temp = new File(getRealFilePath(tempFilePath));
        if (!PathUtils.isInDirectory(temp, getTempDir()) || !temp.isFile()) {
            message.append("saveFile:fail no such file or directory ").append(tempFilePath);
            return "";
        }
        File target = TextUtils.isEmpty(filePath)
                ? new File(new File(getUserDir(), "saved"), System.currentTimeMillis() + "_" + temp.getName())
                : new File(getRealFilePath(filePath));
        if (!PathUtils.isInDirectory(target, getUserDir())) {
            message.append("saveFile:fail permission denied, open ").append(filePath);
            return "";
        }
        if (isSizeLimitExceeded(temp.length())) {
            message.append("saveFile:fail the maximum size of the file storage limit is exceeded");
            return "";
        }
        if (!HostUtils.copyFile(temp, target, false)) {
            message.append("saveFile:fail copy failed");
            return "";
        }
        temp.delete();
        return getSchemeFilePath(target.getAbsolutePath());
    }

    /** Deletes a file the app saved in its user folder. */
    public boolean removeSavedFile(String filePath) {
        File file = new File(getRealFilePath(filePath));
        return PathUtils.isInDirectory(file, getUserDir()) && file.isFile() && file.delete();
    }
}
