/*
 * Computes MD5 digests of bytes or strings, returning either the raw 16-byte digest or a lowercase
 * hex string built from it. The string variants go through md5Bytes and HexCodec.toHex. Every
 * method catches its exceptions, prints them and returns null.
 */
package com.brinetec.android.plugin.util;

import java.security.MessageDigest;

public class Md5Util
{

    /**
     * MD5加密处理
     * @param sourceByte - 原始字节数组
     * @return md5-ed byte array
     */
    public static byte [] md5Bytes(byte [] sourceByte) {
	byte [] md5Bytes = null;
	try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            md5Bytes = digest.digest(sourceByte);
	} catch (Exception e) {
            e.printStackTrace();
        }
        return md5Bytes;
    }
    
    /**
     * MD5加密,返回 Hex 编码的小写字符串
     * @param sourceString
     * @return md5-ed string
     */
    public static String md5Hex(String sourceString) {
        String hex = null;
        try {
        	// String.getBytes() uses the platform default charset, so non-ASCII input can hash
        	// differently across devices; md5HexWithCharset lets the caller fix the encoding.
        	byte [] bytes = md5Bytes(sourceString.getBytes());
            hex = HexCodec.toHex(bytes);
            hex = hex.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }
    
    /**
     * MD5加密,按指定字符集取字节,返回 Hex 编码的小写字符串
     * @param sourceString
     * @return md5-ed string
     */
    public static String md5HexWithCharset(String sourceString, String charset) {
    	String hex = null;
    	try {
    		// An unknown charset name or a null string throws here, and the method returns null.
    		byte [] bytes = md5Bytes(sourceString.getBytes(charset));
            hex = HexCodec.toHex(bytes);
    		hex = hex.toLowerCase();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return hex;
    }
    
}
