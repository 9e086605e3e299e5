/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, keyed by the MD5 digest of the key,
 * and returns the result as lowercase hex; on any failure it logs the error and returns an empty
 * string.
 */
package net.quarelio.sdk.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据加密: AES/ECB/PKCS5Padding, 密钥为appKey的MD5, 结果为小写十六进制(可直接放进url)
 */
public class AES {

    public String encrypt(String content, String key) {
        try {
            // MD5 always yields 16 bytes, so the cipher key is AES-128 whatever the length of key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : encrypted) {
                // %02x prints each byte as two characters, so byte -1 becomes ff and the hex is
                // twice the cipher length.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            JellySDKLog.e("AES encrypt fail:" + e);
            return "";
        }
    }
}
