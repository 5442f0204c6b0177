/*
 * Stand-in for the user-growth SDK's APK reader (com.ss.android.usergrowth): reads the id-value
 * pairs of an APK's signing block, where channel tools write their entries.
 */
package com.ss.android.usergrowth;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApkUtil {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkUtil() {
    }

    /** The signing block's pairs of the APK at apkPath, each value as UTF-8 text; empty when it has none. */
    public static Map<Integer, String> sb(String apkPath) {
        Map<Integer, String> pairs = new HashMap<>();
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long centralDir = centralDirectoryOffset(apk);
            if (centralDir < 32) {
                return pairs;
            }
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockSize > centralDir - 8) {
                return pairs;
            }
            // the pairs sit between the block's leading size and its trailing size and magic
            ByteBuffer entries = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (entries.remaining() >= 12) {
                long length = entries.getLong();
                if (length < 4 || length > entries.remaining()) {
                    break;
                }
                int id = entries.getInt();
                byte[] value = new byte[(int) length - 4];
                entries.get(value);
                pairs.put(id, new String(value, StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            // not an APK, or no readable signing block
        }
        return pairs;
    }

    /** The central directory's offset from the end-of-central-directory record, or -1. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int search = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(apk, length - search, search);
        for (int i = search - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
