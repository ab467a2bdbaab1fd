package com.selvabex.final_tag;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding: encrypt with the private key, decrypt with the public one. Returns null
 * when the data or key is unusable.
 */
public class CryptUtil {
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    public static byte[] rsaEncrypt(byte[] data, PrivateKey key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] rsaDecrypt(byte[] data, PublicKey key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, java.security.Key key) {
        try {
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
