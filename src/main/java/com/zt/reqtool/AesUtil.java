/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying ciphertext as
 * uppercase hex. A static block builds one encrypting and one decrypting Cipher from the fixed key
 * and IV, and every call reuses them. encrypt turns UTF-8 text into cipher bytes and then hex;
 * decrypt reverses this through hexStringTobyte and AES_CBC_Decrypt. Failures go to LogUtil.error
 * and come back as null, empty or partial results rather than exceptions.
 */
package com.zt.reqtool;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String KEY = "YOUR_AES_KEY_128";
    private static final String IV = "fdfsdfdsgfdsgfds";
    private static final String charset = "utf-8";

    private static Cipher encipher;
    private static Cipher decipher;

    static {
        try {
            // AES needs 16, 24 or 32 key bytes. If anything here throws, the error is only logged,
            // and later encrypt and decrypt calls return null because doFinal fails inside their
            // catch blocks.
            SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(charset), "AES");
            // CBC needs exactly 16 IV bytes; these come from the platform default charset, unlike
            // the key.
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            encipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            decipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        } catch (Exception e) {
            LogUtil.error(e);
        }

    }

    public static String encrypt(String encryptStr) {
        if (encryptStr == null) return null;
        // Starts empty, so an encoding failure makes encrypt return "" rather than null.
        byte[] bytes = new byte[0];
        try {
            bytes = AES_CBC_Encrypt(encryptStr.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(e);
        }
        // A null from AES_CBC_Encrypt yields null here. For example, 16 plaintext bytes pad to 32
        // cipher bytes, which become 64 hex characters.
        return byteToHexString(bytes);
    }

    public static String decrypt(String decryptStr) {
        if (decryptStr == null) return null;
        try {
            byte[] bytes = AES_CBC_Decrypt(hexStringTobyte(decryptStr));
            // A null from decryption, such as after a padding or key mismatch, makes decrypt
            // return null.
            if (bytes != null) return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(e);
        }
        return null;
    }

    public static byte[] AES_CBC_Decrypt(byte[] encryptBytes) {
        if (encryptBytes == null) return null;
        try {
            return decipher.doFinal(encryptBytes);
        } catch (Exception e) {
            LogUtil.error("AesUtil.decrypt error : " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Byte数组转为16进制String字符串
     * 例如byte 1 -> "01"
     */
    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        try {
            for (int n = 0; n < bytes.length; n++) {
                //整数转成十六进制表示
                String stmp = Integer.toHexString(bytes[n] & 0XFF);
                // Pads one-digit values, e.g. 10 -> "a" -> "0a", so each byte takes exactly two
                // characters, which hexStringTobyte relies on.
                if (stmp.length() == 1) {
                    sb.append("0");
                    sb.append(stmp);
                } else {
                    sb.append(stmp);
                }
            }
        } catch (Exception e) {
            LogUtil.error("AesUtil.byteToHexString error : " + e.getMessage(), e);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 16进制表示的字符串转换为字节数组
     */
    public static byte[] hexStringTobyte(String s) {
        if (s == null) return null;
        int len = s.length();
        // Odd-length input cannot pair into bytes, so it yields null, and decrypt then returns
        // null.
        if (len % 2 == 1) return null;
        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i != len / 2; i++) {
                // Each pair parses to 0..255 and the cast wraps values above 127, e.g. "FF" -> 255
                // -> -1. A non-hex pair ends the loop and leaves the remaining bytes zero.
                b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (Exception e) {
            LogUtil.error("AesUtil.hexStringTobyte error : " + e.getMessage(), e);
        }
        return b;
    }

    /**
     * 加密
     */
    private static byte[] AES_CBC_Encrypt(byte[] plainBytes) {
        if (plainBytes == null) return null;
        try {
            return encipher.doFinal(plainBytes);
        } catch (Exception e) {
            LogUtil.error("AesUtil.encrypt error : " + e.getMessage(), e);
        }
        return null;
    }
}
