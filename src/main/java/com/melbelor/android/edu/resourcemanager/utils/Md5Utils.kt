/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.melbelor.android.edu.resourcemanager.utils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Utils {

    fun md5(string: String): String {
        try {
            val bytes = MessageDigest.getInstance("MD5")
                .digest(string.toByteArray(Charset.forName("UTF-8")))
    
            // Formatting a negative Byte with %02x gives its unsigned value, so -1 becomes "ff".
            return bytes.joinToString("") {
                "%02x".format(it)
            }
        } catch (e: NoSuchAlgorithmException) {
            // Both checked exceptions are rethrown unchecked.
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }
    }
}
