/*
 * Encrypts and decrypts short strings with keys held in the Android key store. On API 23 and later
 * it uses an AES-GCM secret key, and otherwise an RSA key pair. encrypt creates any missing key,
 * reloads both key kinds and, in GCM mode, saves the random IV in account data under the caller's
 * alias. decrypt reloads the keys without creating any and reads that IV back. Both methods
 * produce or accept Base64 text, so ciphertexts move between callers as strings.
 */
package ru.mw.security;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

import accounts2.AccountLoaderHolder;
import ru.mw.utils.Utils;

public class KeyStoreCrypto {

    /**
     * GCM carries its own authentication tag, so no padding is used.
     */
    private static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * This provider is used for RSA only; the GCM cipher is obtained from the default provider.
     */
    private static final String ANDROID_OPEN_SSL = "AndroidOpenSSL";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Key store alias of the RSA pair; AppTokenManager.initKeys deletes both aliases.
     */
    static final String RSA_KEY_ALIAS = "WHstH98dJNorQVlrdex3";
    static final String AES_KEY_ALIAS = "PWrZIuo1osPlrMyySbbC";
    /**
     * Size in bits; with PKCS#1 v1.5 padding, a 1024-bit key encrypts at most 128 − 11 = 117 bytes
     * per call.
     */
    private static final int RSA_KEY_SIZE = 1024;
    /**
     * Tag length in bits, the largest that GCM allows.
     */
    private static final int GCM_TAG_LENGTH = 128;

    /**
     * Null until loadSecretKey finds an AES entry; it is reloaded at the start of each encrypt and
     * decrypt.
     */
    private SecretKey secretKey;
    /**
     * Set together with publicKey by loadRsaKeys; useAesGcm checks both fields.
     */
    private PrivateKey privateKey;
    private PublicKey publicKey;

    /**
     * Opened in the constructor and shared by every method.
     */
    private KeyStore keyStore;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public KeyStoreCrypto() throws Exception {
        loadKeyStore();
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private void createKeys(Context context)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            KeyStoreException, CertificateException, IOException {
        // The key kind depends on the API level at creation time: KeyGenParameterSpec needs API
        // 23, so older versions get an RSA pair through KeyPairGeneratorSpec.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Existing keys are kept, so repeated encrypts reuse the same key.
            if (!keyStore.containsAlias(AES_KEY_ALIAS)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);

                // Because randomized encryption is required, the key store rejects an IV supplied
                // by the caller, so encrypt lets the cipher choose one and reads it back.
                keyGenerator.init(new KeyGenParameterSpec.Builder(AES_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(true)
                        .build());

                keyGenerator.generateKey();
            }
        } else {
            if (!keyStore.containsAlias(RSA_KEY_ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid from now until 25 years ahead.
                end.add(Calendar.YEAR, 25);
                KeyPairGeneratorSpec spec;

                spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(RSA_KEY_ALIAS)
                        .setKeySize(RSA_KEY_SIZE)
                        .setKeyType("RSA")
                        .setEndDate(end.getTime())
                        .setStartDate(start.getTime())
                        .setSerialNumber(BigInteger.ONE)
                        .setSubject(new X500Principal("CN = " + RSA_KEY_ALIAS))
                        .build();

                KeyPairGenerator keyPairGenerator;

                keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
                keyPairGenerator.initialize(spec);

                keyPairGenerator.generateKeyPair();
            }
        }
    }

    private void loadSecretKey()
            throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException {
        // If the alias is missing or holds another kind of entry, secretKey keeps its previous
        // value.
        if (keyStore.containsAlias(AES_KEY_ALIAS)) {
            if (keyStore.entryInstanceOf(AES_KEY_ALIAS, KeyStore.SecretKeyEntry.class)) {
                KeyStore.SecretKeyEntry secretKeyEntry =
                        (KeyStore.SecretKeyEntry) keyStore.getEntry(AES_KEY_ALIAS, null);

                secretKey = secretKeyEntry.getSecretKey();
            }
        }
    }

    private void loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // Passing null loads the platform key store, which needs no stream or password.
        keyStore.load(null);
    }

    private void loadRsaKeys() throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException {
        if (keyStore.containsAlias(RSA_KEY_ALIAS)) {
            if (keyStore.entryInstanceOf(RSA_KEY_ALIAS, KeyStore.PrivateKeyEntry.class)) {
                privateKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(RSA_KEY_ALIAS, null)).getPrivateKey();
                // The public key comes from the entry's certificate; both keys are set only when
                // the alias holds a private key entry.
                publicKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(RSA_KEY_ALIAS, null)).getCertificate().getPublicKey();
            }
        }
    }

    private String rsaDecrypt(byte[] encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION, ANDROID_OPEN_SSL);

        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // The input is Base64 text bytes, and decoding it first recovers the raw RSA block.
        byte[] bytes = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));

        // Bytes become text in the platform default charset, the same charset the callers'
        // getBytes() uses.
        return new String(bytes);
    }

    private String rsaEncrypt(byte[] token) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION, ANDROID_OPEN_SSL);

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] encrypted = cipher.doFinal(token);

        // Base64 without line breaks, so the result is a single line when stored as account data.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP));
    }

    /**
     * AES-GCM is used only when no RSA key pair from an older system version is present.
     */
    private boolean useAesGcm() {
        // Must run after loadRsaKeys, as both encrypt and decrypt ensure; on a fresh instance the
        // RSA fields are null and GCM would be chosen.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (privateKey == null || publicKey == null);
    }

    public String decrypt(Context context, byte[] encodedData, Account account, String aliasToLoadIv) throws Exception {
        // No keys are created here, so with no key present in the store decryption cannot succeed.
        loadSecretKey();
        loadRsaKeys();

        if (useAesGcm()) {
            byte[] data;

            data = Base64.decode(encodedData, Base64.NO_WRAP);

            final Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
            // The IV must be the one stored by the encrypt call that produced this ciphertext; a
            // wrong IV or altered data makes doFinal throw instead of returning text.
            GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH, loadIv(context, account, aliasToLoadIv));

            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

            byte[] bytes = cipher.doFinal(data);
            return new String(bytes);
        }
        // The RSA path needs no IV, so the alias argument goes unused.
        return rsaDecrypt(encodedData);
    }

    public void deleteEntries(String... args) {
        try {
            // The loop sits inside a single try, so a failure on one alias skips the remaining
            // aliases, and the error is only logged.
            for (String alias : args) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String encrypt(Context context, Account account, byte[] tokenBytes, String aliasToStoreIv) throws Exception {
        // Makes sure a key exists before loading; on API 23+ without an RSA pair, this creates the
        // AES key.
        createKeys(context);
        loadSecretKey();
        loadRsaKeys();

        if (useAesGcm()) {
            Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);

            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // The IV is saved before encrypting, and each call overwrites it, so only the latest
            // ciphertext under this alias stays decryptable.
            storeIv(context, account, aliasToStoreIv, new String(Base64.encode(cipher.getIV(), Base64.NO_WRAP)));

            byte[] encrypted = cipher.doFinal(tokenBytes);

            return new String(Base64.encode(encrypted, Base64.NO_WRAP));
        }
        return rsaEncrypt(tokenBytes);
    }

    private byte[] loadIv(Context context, Account account, String aliasToLoadIv) {
        String iv = AccountLoaderHolder.getAccountLoader().getAccountData(account, aliasToLoadIv);
        // Expects the Base64 text written by storeIv for the same account and alias.
        return Base64.decode(iv, Base64.NO_WRAP);
    }

    private void storeIv(Context context, Account account, String aliasToStoreIv, String iv) {
        // Stored as data of the given account, alongside the token it belongs to.
        AccountLoaderHolder.getAccountLoader().setAccountData(account, aliasToStoreIv, iv);
    }
}
