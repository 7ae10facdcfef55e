package com.mob.tools.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Small replacement for MobTools' data helpers, which can't be had here. */
public class Data {
    /** AES-128 (ECB, PKCS#5 padding) decryption with the given 16-byte key. */
    public static byte[] AES128Decode(byte[] key, byte[] data) throws Throwable {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
