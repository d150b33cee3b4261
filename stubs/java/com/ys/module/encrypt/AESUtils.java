// Stand-in for the maker's AESUtils: encryptFirsth joins the fields with "&" and encrypts them with AES
// (AES/ECB/PKCS5Padding, javax.crypto) under a 128-bit key taken from the MD5 of the first argument; Base64 out.
package com.ys.module.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static String encryptFirsth(String first, String... fields) {
        StringBuilder sb = new StringBuilder();
        for (String f : fields) sb.append(sb.length() > 0 ? "&" : "").append(f);
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(first).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
