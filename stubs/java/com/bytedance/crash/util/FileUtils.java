/* Stand-in for the crash SDK's file helper. */
package com.bytedance.crash.util;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    public static void writeFile(File file, String text, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's lines joined by the separator. */
    public static String readFile(File file, String separator) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        return String.join(separator, lines);
    }

    /** The file's lines as a JSON array. */
    public static JSONArray readJsonArray(String path) throws IOException {
        return new JSONArray(Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8));
    }
}
