/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as lowercase hexadecimal text.
 * encrypt passes the string's bytes through desEncrypt and then bytesToHex; decrypt reverses this
 * with hexToBytes and then desDecrypt. Both sides must use the same key: DESKeySpec takes its
 * first 8 bytes and throws if fewer are given. Strings are turned into bytes and back with the
 * platform default charset, on both ends.
 */
package com.fenbelor.kuaishanglib.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密/解密帮助类<br/>
 * 密钥为8个字节长; (加密解密双方保持一致)
 */
public class DesCipher {

    /**
     * 对字符串解密
     */
    public static String decrypt(String buff, String key) throws Exception {
        // A null ciphertext returns null. In encrypt, a null plaintext throws instead.
        if (buff == null) {
            return null;
        } else {
            byte[] value = desDecrypt(hexToBytes(buff), key.getBytes());
            String result = new String(value);
            return result;
        }
    }

    /**
     * 对字符串加密
     */
    public static String encrypt(String buff, String key) throws Exception {
        return bytesToHex(desEncrypt(buff.getBytes(), key.getBytes()));
    }

    /**
     * 加密数据
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return 加密后的数据
     */
    public static byte[] desEncrypt(byte[] data, byte[] key)
            throws Exception {
        // 随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec deskey = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // Cipher.getInstance("DES") uses the provider's default mode and padding. Both ends must
        // therefore run on providers with the same defaults, or decryption fails.
        SecretKey securekey = keyFactory.generateSecret(deskey);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

    /**
     * 解密数据
     *
     * @param src 加密数据
     * @param key 密钥
     * @return 解密后得到的数据
     */
    private static byte[] desDecrypt(byte[] src, byte[] key) throws Exception {
        // 随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建一个DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密匙工厂, 然后用它把DESKeySpec对象转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        // 正式执行解密操作
        return cipher.doFinal(src);
    }

    /**
     * 将十六进制字符串转换为byte数组
     *
     * @param value 十六进制字符串
     * @return byte数组
     */
    private static byte[] hexToBytes(String value) throws Exception {
        byte[] bytesIn = value.getBytes();
        int arrLen = bytesIn.length;
        // Each pair of hex characters makes one byte, so the input must have an even length; for
        // example "0aff" gives {0x0a, (byte) 0xff}.
        int newArrLen = arrLen / 2;
        byte[] bytesOut = new byte[newArrLen];
        String strTmp;
        for (int i = 0; i < arrLen; i = i + 2) {
            strTmp = new String(bytesIn, i, 2);
            // parseInt yields 0 to 255, and the cast keeps the low 8 bits, so "ff" becomes -1.
            bytesOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return bytesOut;
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param value 字节数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] value) throws Exception {
        int iLen = value.length;
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int iTmp = value[i];
            // Adding 256 maps a negative byte into 0 to 255, so -1 becomes 255. Because bytes are
            // never below -128, the loop runs at most once.
            while (iTmp < 0) {
                iTmp = iTmp + 256;
            }
            // Values below 16 get a leading zero so each byte takes exactly two characters; for
            // example 10 becomes "0a". This keeps the output in the two-character pairs that
            // hexToBytes expects.
            if (iTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(iTmp, 16));
        }
        return sb.toString();
    }
}
