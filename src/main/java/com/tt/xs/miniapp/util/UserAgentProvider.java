/*
 * Supplies the runtime's user agent and turns file bytes into text and back in the encodings games
 * name. Encoding names are matched case-insensitively with hyphens removed, so "UTF-8" and "utf8"
 * take the same branch. For base64 and hex, the text side holds the digits and the byte side holds
 * the raw data.
 */
package com.tt.xs.miniapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * The runtime's user agent, and file contents in the encodings games name (utf8, ascii, latin1,
 * binary, ucs2/utf16le, base64, hex).
 */
public final class UserAgentProvider {
    private UserAgentProvider() {
    }

    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        // Appends " MiniGame" to the platform's http.agent property, or to "Android" when that
        // property is unset.
        return (system == null ? "Android" : system) + " MiniGame";
    }

    /** Bytes to kilobytes when toKb, rounded up; else the value as it is. */
    public static long convertSize(long bytes, boolean toKb) {
        // Adding 1023 before the integer division rounds up: 1 byte gives 1, 1024 gives 1, and
        // 1025 gives 2.
        return toKb ? (bytes + 1023) / 1024 : bytes;
    }

    public static byte[] readBytes(String path) throws IOException {
        // Loads the whole file into memory, so large files cost their full size in one array.
        return Files.readAllBytes(Paths.get(path));
    }

    public static String readString(String path, String encoding) throws IOException {
        return decodeString(readBytes(path), encoding);
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bytes of text written in the encoding; the inverse of decodeString. */
    public static byte[] encodeString(String text, String encoding) {
        // A null encoding means utf8; for example, "UTF-16LE" becomes "utf16le" and "UCS-2"
        // becomes "ucs2".
        String name = encoding == null ? "utf8" : encoding.toLowerCase(Locale.ROOT).replace("-", "");
        switch (name) {
            case "base64":
                // In this direction, base64 text is decoded into the bytes it stands for.
                return Base64.decode(text, Base64.DEFAULT);
            case "hex": {
                // Each pair of hex digits makes one byte, and the length is halved with rounding
                // down, so "abc" yields the single byte 0xab.
                byte[] bytes = new byte[text.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
                }
                return bytes;
            }
            case "ascii":
                return text.getBytes(StandardCharsets.US_ASCII);
            case "latin1":
            case "binary":
                return text.getBytes(StandardCharsets.ISO_8859_1);
            case "ucs2":
            case "utf16le":
                return text.getBytes(StandardCharsets.UTF_16LE);
            case "utf8":
                return text.getBytes(StandardCharsets.UTF_8);
            default:
                // Any other name goes to the platform charset lookup as written; a name the
                // platform does not know raises an unchecked exception.
                return text.getBytes(Charset.forName(encoding));
        }
    }

    public static String decodeString(byte[] bytes, String encoding) {
        String name = encoding == null ? "utf8" : encoding.toLowerCase(Locale.ROOT).replace("-", "");
        switch (name) {
            case "base64":
                // Written without line breaks, so the whole result is on one line.
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            case "hex": {
                StringBuilder hex = new StringBuilder();
                for (byte b : bytes) {
                    // Masking with 0xf after the shift keeps sign bits out, so byte -1 becomes
                    // "ff", with lowercase digits and two per byte.
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                return hex.toString();
            }
            case "ascii":
                return new String(bytes, StandardCharsets.US_ASCII);
            case "latin1":
            case "binary":
                return new String(bytes, StandardCharsets.ISO_8859_1);
            case "ucs2":
            case "utf16le":
                return new String(bytes, StandardCharsets.UTF_16LE);
            case "utf8":
                return new String(bytes, StandardCharsets.UTF_8);
            default:
                return new String(bytes, Charset.forName(encoding));
        }
    }
}
