/*
 * Builds the two Base64 tokens sent to the server. createSessionToken joins a random seed, a
 * device id and a freshly generated AES key and IV, appends an MD5 digest, RSA-encrypts the result
 * with the configured public key and prefixes the app id. encryptPayload salts the payload with
 * the user token and a new seed, hashes it, and AES-CBC encrypts the seed plus digest with the key
 * and IV held in CenterController. Intermediate buffers live in static fields, and both public
 * methods synchronize on the class so one call's buffers are not overwritten mid-way by another.
 */
package com.jalvedex.gamecenter.globalutils;

import android.util.Base64;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.CryptoKeyGenerator;
import com.jalvedex.gamecenter.controller.DeviceIdentifier;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper
{
    /**
     * Overwritten on each call. These fields hold only the most recent call's intermediates.
     */
    private static byte[] appIdBytes;
    private static byte[] randomSeed;
    private static byte[] appKeyPart;
    private static byte[] mixedKey;
    private static byte[] keyDigestInput;
    private static byte[] keyDigest;
    private static byte[] payloadSalt;
    private static byte[] saltedPayload;
    private static byte[] keyBlock;
    private static byte[] payloadDigest;
    private static byte[] aesOutput = null;
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Token bytes are the 8-byte little-endian app id followed by the RSA ciphertext of seed,
     * device id, AES key, IV and the MD5 digest of app id plus those bytes.
     */
    public static synchronized String createSessionToken()
    {
        appIdBytes = toLittleEndianBytes(SessionIssueRequest.getAppId());
        DeviceIdentifier.getInstance();
        randomSeed = DeviceIdentifier.concatBytes(toLittleEndianBytes(nextSeed()), toLittleEndianBytes(DeviceIdentifier.getInstance().getDeviceId2()));
        DeviceIdentifier.getInstance();
        appKeyPart = DeviceIdentifier.concatBytes(CryptoKeyGenerator.generateAesKey(), CryptoKeyGenerator.generateIv());
        DeviceIdentifier.getInstance();
        mixedKey = DeviceIdentifier.concatBytes(randomSeed, appKeyPart);
        DeviceIdentifier.getInstance();
        keyDigestInput = DeviceIdentifier.concatBytes(appIdBytes, mixedKey);
        keyDigest = Md5Digest.getInstance().digest(keyDigestInput);
        DeviceIdentifier.getInstance();
        byte[] block = DeviceIdentifier.concatBytes(appIdBytes, rsaEncrypt(mixedKey, keyDigest));
        return Base64.encodeToString(block, Base64.NO_WRAP);
    }

    /**
     * Requires CenterController.userToken, aesKey and aesIv to hold Base64 values. The output is
     * the raw token bytes followed by the AES ciphertext. Only the payload's digest is encrypted,
     * not the payload itself.
     */
    public static synchronized String encryptPayload(String payload)
    {
        // One seed feeds both the salt and the encrypted block, so the digest and the block it
        // travels in share it.
        long seed = nextSeed();

        CenterController.getInstance();
        DeviceIdentifier.getInstance();
        payloadSalt = DeviceIdentifier.concatBytes(Base64.decode(CenterController.userToken, Base64.NO_WRAP), toLittleEndianBytes(seed));
        DeviceIdentifier.getInstance();
        saltedPayload = DeviceIdentifier.concatBytes(payload.getBytes(), payloadSalt);
        payloadDigest = Md5Digest.getInstance().digest(saltedPayload);
        DeviceIdentifier.getInstance();
        keyBlock = DeviceIdentifier.concatBytes(toLittleEndianBytes(seed), payloadDigest);
        try
        {
            DeviceIdentifier.getInstance();
            byte[] prefix = Base64.decode(CenterController.userToken, Base64.NO_WRAP);
            byte[] k = Base64.decode(CenterController.aesKey, Base64.NO_WRAP);
            byte[] iv = Base64.decode(CenterController.aesIv, Base64.NO_WRAP);
            SecretKeySpec skeySpec = new SecretKeySpec(k, "AES");
            // The 24-byte block (8-byte seed plus 16-byte MD5) pads to 32 bytes. ISO 10126 fills
            // the padding with random bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(keyBlock);
            aesOutput = DeviceIdentifier.concatBytes(prefix, encrypted);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // No token rather than an earlier call's output.
            return null;
        }
        return Base64.encodeToString(aesOutput, Base64.NO_WRAP);
    }

    private static long nextSeed()
    {
        // Clearing the sign bit keeps the seed in 0..Long.MAX_VALUE.
        return secureRandom.nextLong() & Long.MAX_VALUE;
    }

    /**
     * Least significant byte first: 0x0102 becomes 02 01 00 00 00 00 00 00.
     */
    private static byte[] toLittleEndianBytes(long value)
    {
        byte[] buffer = new byte[8];
        for (int i = 0; i < 8; ++i)
        {
            long mask = (value & 255L);
            buffer[i] = (byte) mask;
            value = value >> 8;
        }
        return buffer;
    }

    /**
     * Concatenates both arrays and encrypts them with RSA PKCS#1 v1.5 under the X.509 key from
     * AppConfig. Any failure returns null. This padding limits input to the key size in bytes
     * minus 11.
     */
    private static byte[] rsaEncrypt(byte[] data1, byte[] data2)
    {
        byte[] resolvedData = null;
        DeviceIdentifier.getInstance();
        byte[] data = DeviceIdentifier.concatBytes(data1, data2);
        try
        {
            byte[] encodedKey = Base64.decode(AppConfig.publicKey, Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            resolvedData = cipher.doFinal(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resolvedData;
    }
}
