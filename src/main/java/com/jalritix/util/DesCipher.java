package com.jalritix.util;

import android.util.Base64;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	/**
	 * 8字节初始化向量
	 */
	private static final byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };  

	/**
	 * 使用默认KEY加密
	 *
	 * @param data 明文
	 * @return 密文
	 * @throws Exception
	 */
	public static String encrypt(String data) throws Exception  
	{
		return encryptWithKey(data, "CHANGEME");
	}

	/**
	 * 使用指定KEY加密
	 * @param data 明文
	 * @param key 密钥
	 * @return 密文
	 * @throws Exception
	 */
	public static String encryptWithKey(String data, String key) throws Exception  
	{
		byte[] bt = encryptBytes(Base64.encode(data.getBytes(), Base64.DEFAULT), key.getBytes());
		return Base64.encodeToString(bt, Base64.DEFAULT);
	}

	/**
	 * 使用默认KEY解密
	 * @param data 密文
	 * @return 明文
	 * @throws IOException
	 * @throws Exception
	 */
	public static String decrypt(String data) throws IOException, Exception  
	{
		return decryptWithKey(data, "CHANGEME");
	}

	/**
	 * 使用指定KEY解密
	 * @param data 密文
	 * @param key 密钥
	 * @return 明文
	 * @throws IOException
	 * @throws Exception
	 */
	public static String decryptWithKey(String data, String key) throws IOException, Exception  
	{
		if (data == null)
			return null;
		byte[] target = decryptBytes(Base64.decode(data, Base64.DEFAULT), key.getBytes());
		return new String(Base64.decode(target, Base64.DEFAULT), "utf-8");
	}

	/**
	 * 加密
	 * 
	 * @param datasource 明文byte[]
	 * @param password KEY的byte[]
	 * @return 密文byte[]
	 * @throws Exception
	 */
	private static byte[] encryptBytes(byte[] datasource, byte[] password) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		SecretKeySpec key2 = new SecretKeySpec(password, "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
		return cipher.doFinal(datasource);
	}

	/**
	 * 解密
	 * 
	 * @param src 密文字节数组
	 * @param password KEY的byte[]
	 * @return 明文byte[]
	 * @throws Exception
	 */
	private static byte[] decryptBytes(byte[] src, byte[] password) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		SecretKeySpec key = new SecretKeySpec(password, "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);

		return cipher.doFinal(src);
	}
}
