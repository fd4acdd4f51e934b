/*
 * Wraps raw key bytes as an AES SecretKeySpec that also records their length, and creates such
 * keys either at random through KeyGenerator or by hashing a passphrase with SHA-256.
 */
package ru.mw.qiwiwallet.networking.network;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.utils.Utils;

public final class AesKey extends SecretKeySpec
{
	private static final String AES_ALGORITHM = "AES";
	private static final int KEY_SIZE_BITS = 256;

	public final int keyLength;

	public AesKey(final byte[] key)
	{
		super(key, AES_ALGORITHM);
		// The length is in bytes, not bits: a key from generate(256) gives 32.
		keyLength = key.length;
	}

	public static AesKey generate(final int keyLength)
	{
		try
		{
			final KeyGenerator keygen = KeyGenerator.getInstance(AES_ALGORITHM);
			keygen.init(keyLength);
			return new AesKey(keygen.generateKey().getEncoded());
		}
		catch(NoSuchAlgorithmException e)
		{
			Utils.logException(e);
			throw new RuntimeException(e);
		}
	}

	public static AesKey fromPassphrase(final String passphrase)
	{
		try
		{
			final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(passphrase.getBytes(StandardCharsets.UTF_8));
			return new AesKey(messageDigest.digest());
		}
		catch(Exception e)
		{
			// Any failure, including a null passphrase, yields null rather than an exception, so
			// callers must check the result.
			return null;
		}
	}

	public static AesKey generateDefault()
	{
		return generate(KEY_SIZE_BITS);
	}
}
