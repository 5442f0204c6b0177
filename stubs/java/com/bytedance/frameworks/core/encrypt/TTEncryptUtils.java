/*
 * Stand-in for the network library's upload encryption (a native cipher). The stand-in server reads
 * plain bodies, so the bytes go as they are.
 */
package com.bytedance.frameworks.core.encrypt;

import java.util.Arrays;

public final class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    public static byte[] encrypt(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
