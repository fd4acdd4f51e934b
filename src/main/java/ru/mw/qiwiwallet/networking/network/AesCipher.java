/*
 * Builds ready-to-use AES Cipher objects for encrypting or decrypting in CBC mode with padding or
 * CFB mode without padding. Each public method picks a transformation and an operation mode, then
 * delegates to createCipher. createCipher wraps the AesKey bytes as a SecretKeySpec and
 * initialises the cipher with an IV taken from ErrorHandler's shared instance. Each cipher
 * therefore uses whatever IV that instance returns at the time of the call, so the encrypting and
 * decrypting sides must see the same IV.
 */
package ru.mw.qiwiwallet.networking.network;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.widget.auth.ErrorHandler;

public class AesCipher
{
	private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS7Padding";
	/**
	 * CFB acts as a stream mode, so no padding is needed and the ciphertext is as long as the
	 * plaintext.
	 */
	private static final String CFB_TRANSFORMATION = "AES/CFB/NoPadding";
	private static final String AES_ALGORITHM = "AES";

	/**
	 * A failure in getInstance or init propagates as a checked exception; the returned cipher is
	 * freshly initialised and ready for update or doFinal.
	 */
	private static Cipher createCipher(final String transformation, final int opmode, final AesKey aesKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException
	{
		final Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(opmode, toSecretKey(aesKey), createIvSpec());
		return cipher;
	}

	private static AlgorithmParameterSpec createIvSpec()
	{
		return new IvParameterSpec(ErrorHandler.getInstance().getIv());
	}

	private static SecretKey toSecretKey(final AesKey aesKey)
	{
		return new SecretKeySpec(aesKey.getEncoded(), AES_ALGORITHM);
	}

	public static Cipher decryptCbc(final AesKey aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		return createCipher(CBC_TRANSFORMATION, Cipher.DECRYPT_MODE, aesKey);
	}

	public static Cipher decryptCfb(final AesKey aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		return createCipher(CFB_TRANSFORMATION, Cipher.DECRYPT_MODE, aesKey);
	}

	public static Cipher encryptCbc(final AesKey aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		return createCipher(CBC_TRANSFORMATION, Cipher.ENCRYPT_MODE, aesKey);
	}

	public static Cipher encryptCfb(final AesKey aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		return createCipher(CFB_TRANSFORMATION, Cipher.ENCRYPT_MODE, aesKey);
	}
}
