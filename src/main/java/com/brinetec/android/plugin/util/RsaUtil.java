/*
 * RSA helpers that encrypt bytes or strings with a public key, taken from an X.509 certificate
 * file or a Base64 key string, and sign bytes with a hex-encoded PKCS#8 private key. Encryption
 * uses RSA with PKCS#1 v1.5 padding and returns Base64 text, and parsePublicKey is the shared
 * decoder for key strings. The encrypt methods catch all failures and return an empty string,
 * while signWithPrivateKey lets exceptions reach its caller.
 */
package com.brinetec.android.plugin.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

	/**
	 * Reads one certificate and closes the stream afterwards; a certificate whose key is not RSA
	 * fails the cast, and callers catch that like any other error.
	 */
	private static RSAPublicKey loadPublicKeyFromCertFile(String certFilePath) throws Exception {
		CertificateFactory cFactory = CertificateFactory.getInstance("X.509");
		try (FileInputStream fin = new FileInputStream(certFilePath)) {
			Certificate cert = cFactory.generateCertificate(fin);
			return (RSAPublicKey)cert.getPublicKey();
		}
	}
	
	/**
	 * 使用公钥证书文件对字节数据进行 RSA 加密
	 * @param data 需要加密的字节数据
	 * @param certFilePath 证书文件路径
	 * @return 加密后的数据，BASE64 编码
	 */
	public static String encryptWithCertFile(byte [] data, String certFilePath)
	{
		try {
			PublicKey publicKey = loadPublicKeyFromCertFile(certFilePath);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 v1.5 padding caps input at the modulus length minus 11 bytes, e.g. 245 bytes
			// for a 2048-bit key; longer data throws, and the method returns an empty string.
			byte [] encData = cipher.doFinal(data);
			// Base64.DEFAULT output keeps its line breaks here, unlike the string-returning
			// variants below, which strip them.
			return Base64.encodeToString(encData, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 使用公钥对字节数据进行 RSA 加密
	 * @param data 需要加密的字节数据
	 * @param publicKeyBase64 公钥，BASE64 编码
	 * @return 加密后的数据，BASE64 编码
	 */
	public static String encryptWithPublicKeyBase64(byte [] data, String publicKeyBase64)
	{
		try {
			byte [] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte [] encData = cipher.doFinal(data);
			return Base64.encodeToString(encData, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 使用公钥对字符串进行 RSA 加密
	 * @param data 需要加密的字符串数据
	 * @param publicKeyStr 公钥，BASE64 编码，可带 PEM 头尾
	 * @return 加密后的数据，BASE64 编码
	 */
	public static String encryptStringWithCertFile(String data, String publicKeyStr)
	{
		try {
			// publicKeyStr is parsed as a key string, not opened as a file path.
			PublicKey publicKey = parsePublicKey(publicKeyStr);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// Text is encoded with the platform default charset before encryption.
			byte [] encData = cipher.doFinal(data.getBytes());
			String result = Base64.encodeToString(encData, Base64.DEFAULT);
			// Removes tabs, carriage returns and line feeds so the Base64 ciphertext is a single
			// line.
			result = result.replaceAll("\t|\r|\n", "");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 使用公钥对字符串进行 RSA 加密
	 * @param data 需要加密的字符串数据
	 * @param publicKeyBase64 公钥，BASE64 编码
	 * @return 加密后的数据，BASE64 编码
	 */
	public static String encryptStringWithPublicKey(String publicKeyBase64, String data)
	{
		// Arguments come key first, then data, the reverse of the other encrypt methods.
		try
		{
			PublicKey publicKey = parsePublicKey(publicKeyBase64);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte [] encData = cipher.doFinal(data.getBytes());
			String result = Base64.encodeToString(encData, Base64.DEFAULT);
			result = result.replaceAll("\t|\r|\n", "");
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Strips only the PEM public-key header and footer, then decodes the Base64 body as X.509
	 * SubjectPublicKeyInfo; a PKCS#1 RSA PUBLIC KEY block uses other markers and layout, so it
	 * fails in generatePublic.
	 */
	public static PublicKey parsePublicKey(String publicKey) throws Exception {
		publicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----", "");
		publicKey = publicKey.replace("-----END PUBLIC KEY-----", "");

		byte [] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		return KeyFactory.getInstance("RSA").generatePublic(keySpec);
	}

	public static String encryptBytesWithPublicKey(byte[] data, String publicKey) {
		try
		{
			PublicKey realPublicKey = parsePublicKey(publicKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, realPublicKey);
			byte [] encData = cipher.doFinal(data);
			String result = Base64.encodeToString(encData, Base64.DEFAULT);
			result = result.replaceAll("\t|\r|\n", "");
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The private key must be hex-encoded PKCS#8 DER. The MD5withRSA signature is as long as the
	 * modulus, e.g. 256 bytes for 2048 bits, and is returned hex-encoded. Errors propagate to the
	 * caller.
	 */
	public static String signWithPrivateKey(byte [] dataToSign, String priKeyHex) throws Exception
	{
		byte[] privateKeyData = HexCodec.fromHex(priKeyHex);
		RSAPrivateKey priKey = (RSAPrivateKey)KeyFactory.getInstance("RSA").generatePrivate(
						new PKCS8EncodedKeySpec(privateKeyData));
	
		Signature signature = Signature.getInstance("MD5WithRSA");
		signature.initSign(priKey);
		signature.update(dataToSign);
		byte[] signData = signature.sign();
		return HexCodec.toHex(signData);
	}

}
