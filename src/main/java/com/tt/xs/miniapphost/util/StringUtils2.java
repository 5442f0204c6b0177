package com.tt.xs.miniapphost.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers of the runtime.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The MD5 of the text's UTF-8 bytes, lower-case hex. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text cut to at most max characters, the suffix included; with atWord the cut goes back
     * to the last space.
     */
    public static String ellipsize(String text, int max, boolean atWord, String suffix) {
        if (text == null || text.length() <= max) {
            return text;
        }
        int end = Math.max(0, max - suffix.length());
        if (atWord) {
            int space = text.lastIndexOf(' ', end);
            if (space > 0) {
                end = space;
            }
        }
        return text.substring(0, end) + suffix;
    }
}
