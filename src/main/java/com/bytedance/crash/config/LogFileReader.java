/*
 * Reads a crash log file into a JSONArray of lines, keeping only the tail of large files. For the
 * current process name a registered FilePathProvider supplies the path; otherwise CrashFileUtils
 * maps the name to a log file.
 */
package com.bytedance.crash.config;

import android.text.TextUtils;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.Npth;
import com.bytedance.crash.util.CrashFileUtils;
import com.bytedance.crash.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;

public final class LogFileReader {
    private static FilePathProvider pathProvider;

    private static JSONArray readLines(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BufferedReader bufferedReader = null;
        JSONArray logList = null;
        try {
            logList = new JSONArray();
            bufferedReader = new BufferedReader(new FileReader(path));
            File file = new File(path);

            // 限制文件大小，如果大于500K，跳过文件头部
            final int MAX = 512 * 1000;
            // skip counts characters; e.g. a 600,000-byte file skips 88,000 so about the last
            // 512,000 remain, and the first kept line may be partial.
            if (file.length() > MAX) {
                bufferedReader.skip(file.length() - MAX);
            }

            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                logList.put(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read error yields null, not a partial list.
            logList = null;
        } finally {
            IoUtils.close(bufferedReader);
        }
        return logList;
    }

    public static JSONArray readLogFile(String originPath) {
        String path = originPath;
        if (pathProvider != null && Npth.getProcessName().equals(path)) {
            try {
                // readLines catches IOException itself and returns null, which is returned here
                // without the fallback below; only other throwables reach it.
                return readLines(pathProvider.getFilePath());
            } catch (Throwable e) {
                NpthCore.errorReporter.reportError("", e);
            }
        }
        try {
            return readLines(CrashFileUtils.getLogFile(path).getAbsolutePath());
        } catch (Throwable e) {
            NpthCore.errorReporter.reportError("", e);
        }
        return null;
    }

}
