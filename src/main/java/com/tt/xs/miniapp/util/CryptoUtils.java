package com.tt.xs.miniapp.util;

import android.text.TextUtils;
import android.util.Base64;

import com.tt.xs.miniapphost.AppBrandLogger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The meta protocol's field encryption: AES/CBC/PKCS5 with the key and IV the meta request
 * agreed, all three Base64.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    /** The plain text; the cipher text as it is when there is no key or it does not decrypt. */
    public static String decrypt(String key, String iv, String cipherText) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                    new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppBrandLogger.e("CryptoUtils", "decrypt failed", e);
            return cipherText;
        }
    }
}
