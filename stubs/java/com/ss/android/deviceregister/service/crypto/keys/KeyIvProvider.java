/* Stand-in for the device register SDK's key maker: a random AES key and IV, as hex, for an encrypted answer. */
package com.ss.android.deviceregister.service.crypto.keys;

import java.security.SecureRandom;

public final class KeyIvProvider {
    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyIvProvider() {
    }

    public static String[] generate() {
        return new String[]{hex(16), hex(16)};
    }

    public static boolean isValid(String[] keyIv) {
        return keyIv != null && keyIv.length == 2 && keyIv[0] != null && keyIv[0].length() == 32
                && keyIv[1] != null && keyIv[1].length() == 32;
    }

    private static String hex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
