/* Stand-in for the crash SDK's upload encryptor. */
package com.bytedance.crash;

public interface Encryptor {
    byte[] encrypt(byte[] src);
}
