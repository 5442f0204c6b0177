package com.tt.xs.miniapp.ttapkgdecoder.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * File types of package entries by upper-case extension. Codes 1–13 are raster images, 21–30
 * vector and other still images, 200 GPU texture images; 100 and up are scripts, data, archives
 * and media.
 */
public final class FileTypes {
    public static final class FileTypeInfo {
        public final String extension;
        public final int fileType;

        FileTypeInfo(String extension, int fileType) {
            this.extension = extension;
            this.fileType = fileType;
        }
    }

    public static final Map<String, FileTypeInfo> fileTypeMap = new HashMap<>();

    private static void add(int fileType, String... extensions) {
        for (String extension : extensions) {
            fileTypeMap.put(extension, new FileTypeInfo(extension, fileType));
        }
    }

    static {
        add(1, "JPG", "JPEG");
        add(2, "PNG");
        add(3, "GIF");
        add(4, "BMP");
        add(5, "WEBP");
        add(6, "ICO");
        add(7, "TIF", "TIFF");
        add(8, "HEIC", "HEIF");
        add(21, "SVG");
        add(200, "PKM", "ASTC", "KTX");
        add(100, "JS");
        add(101, "JSON");
        add(102, "HTML", "CSS", "TXT");
        add(300, "ZIP");
        add(400, "MP3", "WAV", "OGG", "M4A", "AAC");
        add(401, "MP4");
    }

    private FileTypes() {
    }
}
