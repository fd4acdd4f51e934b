/*
 * Manages RSA key pairs in the Android keystore that encrypt and decrypt data behind fingerprint
 * authentication, and stores the state of the fingerprint opt-in dialog. Three aliases are used:
 * the FM pair with PKCS#1 padding, the YH pair with OAEP, and a pair under RSA_KEY_ALIAS that this
 * class generates itself. getEncryptCipher and getDecryptCipher pick the first one present in the
 * order FM, YH, generated, so both directions use the same key as long as the key set does not
 * change between calls. Only the generated pair is created here, with user authentication required
 * for its use; the others are read and deleted. Further helpers classify exceptions, check device
 * support and read or write the dialog state in a private SharedPreferences file.
 */
package ru.mw.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import ru.mw.authentication.errors.FingerPrintMigrationException;
import ru.mw.utils.Utils;

public class FingerPrintUtils {

    /**
     * getDialogState and saveDialogState must use this key and the same preferences file name, or
     * saved states are never read back.
     */
    public static final String SHOW_OR_HIDE_KEY = "key_show_or_hide_fingerprint_dialog";
    public static final String FM_KEY_ALIAS = "FMabKR7WonlluXcdU2Ew5TL7n8D546CF";
    public static final String YH_KEY_ALIAS = "YHabKJ7NonkkuXcdU2Ew5TL7n8D546OP";
    private static final String RSA_KEY_ALIAS = "sdnflkeshfeksjbKJDSBjkdhfbesajk";
    private static final String NOT_AUTHENTICATED_MESSAGE = "Key user not authenticated";

    private FingerPrintUtils() {
    }

    /**
     * True only when a private and a public key both load; the generated pair under RSA_KEY_ALIAS
     * is not considered. If a YH load throws, whatever halves were loaded so far stay in the
     * locals when the FM attempt begins.
     */
    public static boolean isKeyPairPresent() {

        PrivateKey privateKey = null;
        PublicKey publicKey = null;

        try {
            privateKey = loadYhPrivateKey();
            publicKey = loadYhPublicKey();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }

        // Fall back to the older key pair when the current one is incomplete.
        if (privateKey == null || publicKey == null) {
            try {
                privateKey = loadFmPrivateKey();
                publicKey = loadFmPublicKey();
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }

        return privateKey != null && publicKey != null;
    }

    public static void deleteKeys() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded with a null parameter before any entry can be
            // read or deleted.
            keyStore.load(null);
            // Deletions run in order inside one try, so an exception on any of them skips the rest
            // and is only logged.
            keyStore.deleteEntry(RSA_KEY_ALIAS);
            keyStore.deleteEntry(YH_KEY_ALIAS);
            keyStore.deleteEntry(FM_KEY_ALIAS);
            keyStore.deleteEntry("eqw98G4S");

        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    /**
     * The generated key requires user authentication, so this cipher only decrypts after a
     * successful fingerprint authentication that used it as the CryptoObject.
     */
    private static Cipher createRsaDecryptCipher() throws GeneralSecurityException, IOException {
        Cipher cipher = newPkcs1Cipher();
        cipher.init(Cipher.DECRYPT_MODE, loadRsaPrivateKey());

        return cipher;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static Cipher generateRsaKeyAndEncryptCipher() throws GeneralSecurityException, IOException {
        // The pair created here is stored under RSA_KEY_ALIAS, where loadRsaPrivateKey and
        // loadRsaPublicKey read it back.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

        // Purposes, ECB mode and PKCS1 padding must match the transformation built by
        // newPkcs1Cipher, or cipher init fails.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(RSA_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(true);

        // The builder is passed to the helper only from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            BiometricKeySpecHelper.withBiometricInvalidation(builder, true);
        }

        kpg.initialize(builder.build());

        kpg.generateKeyPair();

        // The public key is rebuilt from the stored certificate as a plain RSA key before this
        // encrypt cipher is initialised.
        Cipher cipher = newPkcs1Cipher();
        cipher.init(Cipher.ENCRYPT_MODE, loadRsaPublicKey());

        return cipher;
    }

    /**
     * Checks run in the same order as getEncryptCipher, so data encrypted with one key is
     * decrypted with the same key. If neither FM nor YH exists and no pair was ever generated,
     * loadRsaPrivateKey yields null for init.
     */
    public static Cipher getDecryptCipher() throws IOException, GeneralSecurityException {

        if (isFmKeyPresent()) {
            return createFmDecryptCipher();
        } else if (isYhKeyPresent()) {
            return createYhDecryptCipher();
        } else {
            return createRsaDecryptCipher();
        }
    }

    public static Cipher getEncryptCipher() throws IOException, GeneralSecurityException {

        if (isFmKeyPresent()) {
            return createFmEncryptCipher();
        } else if (isYhKeyPresent()) {
            return createYhEncryptCipher();
        } else {
            // Each call reaching this branch generates a new pair under RSA_KEY_ALIAS.
            return generateRsaKeyAndEncryptCipher();
        }
    }

    /**
     * Presence is judged by the private key alone; any exception while loading, such as a keystore
     * failure, counts as absent.
     */
    public static boolean isFmKeyPresent() {
        boolean isPresent;
        try {
            isPresent = loadFmPrivateKey() != null;
        } catch (Exception ignored) {
            isPresent = false;
        }
        return isPresent;
    }

    public static boolean isYhKeyPresent() {
        boolean isPresent;
        try {
            isPresent = loadYhPrivateKey() != null;
        } catch (Exception ignored) {
            isPresent = false;
        }
        return isPresent;
    }

    public static Cipher createFmDecryptCipher() throws GeneralSecurityException, IOException {
        // FM ciphers use PKCS#1 padding, unlike the YH ones, so FM data must be decrypted here and
        // not by the OAEP cipher.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, loadFmPrivateKey());

        return cipher;
    }

    /**
     * Shared by the YH encrypt and decrypt ciphers.
     */
    private static String OAEP_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";


    public static Cipher createYhDecryptCipher() throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(OAEP_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, loadYhPrivateKey());

        return cipher;
    }

    public static Cipher createFmEncryptCipher() throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, loadFmPublicKey());

        return cipher;
    }

    public static Cipher createYhEncryptCipher() throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(OAEP_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, loadYhPublicKey(), new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));

        return cipher;
    }

    private static PrivateKey loadRsaPrivateKey() throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // KeyStore.getKey returns null for a missing alias, so a missing generated key gives null
        // rather than an exception.
        return (PrivateKey) keyStore.getKey(RSA_KEY_ALIAS, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static PrivateKey loadFmPrivateKey() throws
            KeyStoreException, NoSuchAlgorithmException, IOException, CertificateException, UnrecoverableKeyException {
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Returns the looked-up key as is, which is null when the alias has no entry.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(FM_KEY_ALIAS, null);

        if (privateKey != null) {
            return privateKey;
        } else {
            return null;
        }
    }

    private static PrivateKey loadYhPrivateKey() throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return (PrivateKey) keyStore.getKey(YH_KEY_ALIAS, null);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private static PublicKey loadRsaPublicKey() throws GeneralSecurityException, IOException {
        final KeyFactory factory = KeyFactory.getInstance("RSA");
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // No certificate means no pair under this alias, reported as null; otherwise the public
        // key is rebuilt from its X.509 encoding.
        final Certificate certificate = keyStore.getCertificate(RSA_KEY_ALIAS);

        if (certificate != null) {
            final Key key = certificate.getPublicKey();
            final KeySpec spec = new X509EncodedKeySpec(key.getEncoded());
            return factory.generatePublic(spec);
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static PublicKey loadFmPublicKey() throws
            KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, InvalidKeySpecException {

        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        final Certificate certificate = keyStore.getCertificate(FM_KEY_ALIAS);
        Key key = null;

        if (certificate != null) {
            key = certificate.getPublicKey();
            Utils.logDebug("FINGERPRINT", "GET FINGERPRINT PUBLIC KEY STORED: " + key);
        }

        if (key != null) {
            // Unlike the other public key loaders, the factory algorithm is taken from the stored
            // key rather than fixed to RSA.
            final KeyFactory factory = KeyFactory.getInstance(key.getAlgorithm());
            final KeySpec spec = new X509EncodedKeySpec(key.getEncoded());
            return factory.generatePublic(spec);
        } else {
            return null;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private static PublicKey loadYhPublicKey() throws GeneralSecurityException, IOException {
        final KeyFactory factory = KeyFactory.getInstance("RSA");
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        final Certificate certificate = keyStore.getCertificate(YH_KEY_ALIAS);

        if (certificate != null) {
            final Key key = certificate.getPublicKey();
            final KeySpec spec = new X509EncodedKeySpec(key.getEncoded());
            return factory.generatePublic(spec);
        } else {
            return null;
        }
    }

    public static boolean isFingerprintMigrationError(Throwable e) {
        try {
            // Below API 23 this always returns false, whatever the exception type.
            if (isMarshmallowOrLater()) {
                return e instanceof FingerPrintMigrationException;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isKeyInvalidatedError(Throwable e) {
        try {
            if (isMarshmallowOrLater()) {
                if (e instanceof KeyPermanentlyInvalidatedException) {
                    // The key has been permanently invalidated.
                    return true;
                } else {
                    // Besides the invalidation exception type, a cause whose message equals
                    // NOT_AUTHENTICATED_MESSAGE, ignoring case, is also treated as an invalidated
                    // key; the cause and its message are null-checked before the comparison.
                    if (e.getCause() != null && e.getCause().getMessage() != null
                            && NOT_AUTHENTICATED_MESSAGE.equalsIgnoreCase(e.getCause().getMessage())) {
                        // The key was used without user authentication.
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached below API 23, for non-matching exceptions, and when the check itself throws.
        return false;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isFingerprintAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

        // Without USE_FINGERPRINT granted the device counts as unsupported even when hardware and
        // enrolments exist.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Same hardware and enrolment checks as FingerPrintAuthenticationCallback.isAvailable.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }

        return true;
    }

    /**
     * True only when neither half is found. An exception on the private key load skips the public
     * key load, so both stay null and the method returns true; if the private key loads and the
     * public load throws, it returns false.
     */
    public static boolean isRsaKeyAbsent() {
        PrivateKey privateKey = null;
        PublicKey publicKey = null;
        try {
            privateKey = loadRsaPrivateKey();
            publicKey = loadRsaPublicKey();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        return privateKey == null && publicKey == null;
    }

    public static FingerPrintDialogState getDialogState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE);
        // With nothing saved yet, the code of FIRST_TIME is used.
        int state = preferences.getInt(SHOW_OR_HIDE_KEY, FingerPrintDialogState.FIRST_TIME.getCode());
        return FingerPrintDialogState.fromCode(state);
    }


    public static void saveDialogState(FingerPrintDialogState state, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHOW_OR_HIDE_KEY, state.getCode());
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getDialogState right after sees the new value.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static Cipher newPkcs1Cipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Builds the same RSA/ECB/PKCS1 transformation the generated key allows, from keystore
        // constants.
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/"
                + KeyProperties.BLOCK_MODE_ECB + "/"
                + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
    }

    public static class RunCheckingFingerPrintFirstTimeException extends Exception {
        public RunCheckingFingerPrintFirstTimeException(Throwable e) {
            super(e);
        }
    }
}
