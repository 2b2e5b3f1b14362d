/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding, using a raw
 * key passed on each call. Both methods build the key and cipher afresh every time and share no
 * state. Any failure prints its stack trace and returns null instead of throwing.
 */
package com.brinetec.android.plugin.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES 加解密工具，算法 DESede(3DES)，模式 ECB ，填充 PKCS5Padding
 * @see DesUtil#encrypt3DES(byte[], byte[])
 * @see DesUtil#decrypt3DES(byte[], byte[])
 */
public class DesUtil {
	public static final String TRANSFORMATION_DESEDE = "DESede/ECB/PKCS5Padding";
	private static final String ALGORITHM_DESEDE = "DESede";
    /**
     * DESede(3DES)加密
     * @param rawKeyData DES 密钥
     * @param bytes 待加密数据
     * @return 加密后的数据
     */
    public static byte[] encrypt3DES(byte[] rawKeyData, byte[] bytes) {
        byte[] result = null;
        try {
            // DESedeKeySpec reads the first 24 bytes of the key; a shorter or null array throws
            // here, so the method returns null.
            DESedeKeySpec dks = new DESedeKeySpec(rawKeyData);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DESEDE);
            SecretKey key = keyFactory.generateSecret(dks);
            
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_DESEDE);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// Padding rounds output up to the next multiple of 8 bytes and adds a full block when
			// the input is already aligned: 10 bytes become 16, and 16 become 24.
			result = cipher.doFinal(bytes);
        } catch (Exception e) {
        	e.printStackTrace();
        	result = null;
        }
        return result;
    }
    
    /**
     * DESede(3DES)解密
     * @param rawKeyData DES 密钥
     * @param bytes 待解密数据
     * @return 解密后的数据
     */
    public static byte[] decrypt3DES(byte[] rawKeyData, byte[] bytes) {
        byte[] result = null;
        try {
            DESedeKeySpec dks = new DESedeKeySpec(rawKeyData);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DESEDE);
            SecretKey key = keyFactory.generateSecret(dks);
            
    		Cipher cipher = Cipher.getInstance(TRANSFORMATION_DESEDE);
    		cipher.init(Cipher.DECRYPT_MODE, key);
			// Input whose length is not a multiple of 8, or whose last block does not unpad
			// correctly under this key, throws and yields null.
			result = cipher.doFinal(bytes);
        } catch (Exception e) {
        	e.printStackTrace();
        	result = null;
        }
        return result;
    }
    
}
