/*
 * Creates 128-bit AES keys with KeyGenerator, one returned as a key and one as an IV. Each is
 * saved through AppSettings as Base64 text under "key.txt" or "iv.txt", and its NO_WRAP Base64
 * form is stored in CenterController.aesKey or aesIv. Both methods return the raw 16 bytes.
 */
package com.jalvedex.gamecenter.controller;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
  * 密钥生成类
  */
public final class CryptoKeyGenerator
{
	/**
	 * 产生加密密钥
	 */
	public static byte[] generateAesKey()
	{
		byte[] Key = null;
		KeyGenerator keygen = null;
		try {
			keygen= KeyGenerator.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		keygen.init(128);
		SecretKey key = keygen.generateKey();  
        Key = key.getEncoded();
       
        try{
        // The saved text uses Base64.DEFAULT, which adds line breaks, while
        // CenterController.aesKey below uses NO_WRAP, so the two strings can differ by a trailing
        // newline.
        String base64Key = Base64.encodeToString(Key, Base64.DEFAULT);
		// Saving counts as successful only when saveUserData returns "1"; exceptions from saving
		// are caught and ignored, and the finally block still sets aesKey and returns the key.
		if(AppSettings.getInstance().saveUserData(base64Key, "key.txt").equals("1")){
			System.out.println("保存key文件成功");
		}
        } catch(Exception e){
			
		}finally{
			/*
			 *将Key 转换为 Base64 String
			 */
			CenterController.aesKey = Base64.encodeToString(Key, Base64.NO_WRAP);
			return Key;
		}
        
	}
	/**
	 * 产生生成向量
	 */
	public static byte [] generateIv()
	{
		byte[] iv = null;
		KeyGenerator keygen = null;
		try {
			keygen = KeyGenerator.getInstance ("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();

		}
		keygen.init(128);
		SecretKey key = keygen.generateKey();  
        iv = key.getEncoded();
        try{  
		// The IV is saved through saveUserDataPair and already in NO_WRAP form, the same text
		// later stored in aesIv.
		if(AppSettings.getInstance().saveUserDataPair(Base64.encodeToString(iv,Base64.NO_WRAP), "iv.txt").equals("1")){
			System.out.println("保存iv文件成功");
		}
        } catch(Exception e)
        {
			
		}finally{
			CenterController.aesIv = Base64.encodeToString(iv, Base64.NO_WRAP);
			return iv;
		}
	}
	
}
