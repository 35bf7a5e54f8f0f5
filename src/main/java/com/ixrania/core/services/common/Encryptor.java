/*
 * Encrypts and decrypts strings with AES in CBC mode using a key and IV held in the class, and
 * carries the ciphertext as Base64 text. It also computes MD5 hex digests. encrypt and decrypt
 * wrap the throwing doEncrypt and doDecrypt and turn any failure into null. Both directions decode
 * the same key and IV, so decrypt restores any text that encrypt produced.
 */
package com.ixrania.core.services.common;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.ixrania.helpers.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    private static final String PARAM_DECRYPT_KEY_PART1 = "w/lA1gHDDDPFcnl8urIZ";
    private static final String PARAM_DECRYPT_KEY_PART2 = "PQiyBu8oYtw3l6QbvkafViA=";
    /**
     * The full key is the two parts joined together, and Base64.decode turns it into the raw AES
     * key bytes in both directions.
     */
    private static final String PARAM_DECRYPT_KEY = PARAM_DECRYPT_KEY_PART1 + PARAM_DECRYPT_KEY_PART2;
    private static final String PARAM_DECRYPT_IV = "kPqqkkz5SgrdD6xSvFXzZQ==";

    /**
     * Any exception, including one from a null plainText, is logged and reported as null, so
     * callers must check for null rather than catch.
     */
    public String encrypt(String plainText){
        String encrypted;
        try {
            encrypted = doEncrypt(plainText);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.getClass(), "Encryption error: " + e);
            encrypted = null;
        }
        return encrypted;
    }

    public String decrypt(String encrypted){
        String decrypted;
        try {
            decrypted = doDecrypt(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.getClass(), "Decryption error: " + e);
            decrypted = null;
        }
        return decrypted;
    }

    /**
     * Base64 flag 0 is the default mode, whose output contains line breaks. Decoding uses the same
     * flag, so doDecrypt accepts what this method returns. PKCS7 padding rounds the UTF-8 bytes up
     * to whole 16-byte blocks: 5 bytes encrypt to 16, and 16 bytes encrypt to 32.
     */
    @SuppressLint("TrulyRandom")
    public String doEncrypt(String plainText) throws NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, InvalidKeyException,
            UnsupportedEncodingException, InvalidAlgorithmParameterException {

        byte[] keygenKeyByte = Base64.decode(PARAM_DECRYPT_KEY,0);
        byte[] keygenIvByte = Base64.decode(PARAM_DECRYPT_IV,0);
        byte[] input = plainText.getBytes("UTF8");

        SecretKeySpec key = new SecretKeySpec(keygenKeyByte, "AES");
        IvParameterSpec iv = new IvParameterSpec(keygenIvByte);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        byte[] cipherText = cipher.doFinal(input);
        return Base64.encodeToString(cipherText, 0);
    }

    /**
     * Tampered or truncated input usually fails in doFinal with BadPaddingException or
     * IllegalBlockSizeException, and decrypt turns these into null.
     */
    public String doDecrypt(String encrypted) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {

        byte[] keygenKeyByte = Base64.decode(PARAM_DECRYPT_KEY,0);
        byte[] keygenIvByte = Base64.decode(PARAM_DECRYPT_IV,0);
        SecretKeySpec key = new SecretKeySpec(keygenKeyByte, "AES");

        IvParameterSpec iv = new IvParameterSpec(keygenIvByte);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, 0));
        return new String(decrypted, "UTF8");
    }

    /**
     * Each digest byte is masked to 0..255 and left-padded to two hex digits, so 0x0A becomes "0a"
     * and a successful result is always 32 characters. s.getBytes uses the platform charset. If
     * the MD5 algorithm is unavailable, the result is the empty string.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Logger.error(Encryptor.class, "<Encryption> md5 error: " + e);
        }
        return "";
    }
}
