/*
 * Keeps the PIN as an encrypted file in the app's files directory. save encrypts the UTF-8 bytes
 * with the cipher from FingerPrintUtils.getEncryptCipher and overwrites the current file. load
 * first runs the legacy migration and then decrypts the current file with the cipher the caller
 * passes in. isPinSaved only checks that the current file exists. All methods share the same fixed
 * file names and key alias.
 */
package ru.mw.fingerprint;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ru.mw.utils.Utils;

/**
 * Хранилище пина.
 *
 * В устаревшем файле пин зашифрован RSA-ключом из AndroidKeyStore. При загрузке такой пин
 * переносится в новый файл, а устаревший файл и ключ удаляются.
 */
public class FingerPrintPinSaver {

    public static void save(@NonNull Context context, @NonNull String pin)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException,
            InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, InvalidKeyException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, GeneralSecurityException {

        // This is the same file name that load and isPinSaved use, so all three see the same file.
        String savedPinFilePath = getFilePath(context, "XfXM77UX2WiW7MUsMvm2oHici2YfAUw0");

        Cipher encryptionCipher = FingerPrintUtils.getEncryptCipher();
        // The whole PIN is encrypted in one doFinal call, and the output replaces any earlier
        // file.
        byte[] bytesToSave = encryptionCipher.doFinal(pin.getBytes("UTF-8"));
        FileOutputStream fos = new FileOutputStream(savedPinFilePath);
        fos.write(bytesToSave, 0, bytesToSave.length);
        fos.close();
    }

    @NonNull
    public static String load(@NonNull Context context, @NonNull Cipher decriptCipher)
            throws IOException, BadPaddingException, IllegalBlockSizeException {
        String encPinPath = getFilePath(context, "XfXM77UX2WiW7MUsMvm2oHici2YfAUw0");
        String oldEncPinPath = getFilePath(context, "HO5wHySIA05nTiwX2iI2");
        File oldEncPinFile = new File(oldEncPinPath);
        File encPinFile = new File(encPinPath);
        // Migration runs only when the legacy file exists and the current one does not. The legacy
        // PIN is re-saved in the new format, the legacy file and key entry are removed, and the
        // PIN is returned without using decriptCipher.
        if (oldEncPinFile.exists()) {
            if (!encPinFile.exists()) {
                try {
                    String oldData = loadLegacyPin(context);
                    // An empty legacy PIN falls through: the legacy file is deleted and the absent
                    // current file is opened, so FileInputStream throws FileNotFoundException.
                    if (!TextUtils.isEmpty(oldData)) {
                        save(context, oldData);
                        oldEncPinFile.delete();
                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                        keyStore.load(null);
                        keyStore.deleteEntry("eqw98G4S");
                        return oldData;
                    }
                } catch (Exception e) {
                    Utils.logException(e);
                    throw new IOException(e);
                }
            }

            // When both files exist, the legacy file is dropped and the current file wins.
            oldEncPinFile.delete();
        }

        // The buffer is sized to the file length, and the file is read in a single read call.
        byte[] bytes = new byte[(int) encPinFile.length()]; // byte array of file
        FileInputStream stream = new FileInputStream(encPinFile);
        stream.read(bytes);
        stream.close();

        // decriptCipher must already be initialised in decrypt mode with the key that matches the
        // cipher used by save, or doFinal fails.
        byte[] bbuf = decriptCipher.doFinal(bytes);
        return new String(bbuf, 0, bbuf.length, "UTF-8");
    }

    @NonNull
    @Deprecated
    public static String loadLegacyPin(@NonNull Context context)
            throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IOException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded with a null parameter before its entries can be read.
        keyStore.load(null);
        KeyStore.PrivateKeyEntry keyInfo
                = (KeyStore.PrivateKeyEntry) keyStore.getEntry("eqw98G4S",
                null);

        String oldEncPinPath = getFilePath(context, "HO5wHySIA05nTiwX2iI2");
        // The legacy file is decrypted with the RSA private key stored under the fixed alias.
        Cipher decriptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decriptCipher.init(Cipher.DECRYPT_MODE, keyInfo.getPrivateKey());
        CipherInputStream cipherInputStream
                = new CipherInputStream(new FileInputStream(oldEncPinPath), decriptCipher);
        // The plaintext is copied byte by byte into a fixed 1000-byte buffer, so a longer
        // plaintext would throw ArrayIndexOutOfBoundsException.
        byte[] bytes = new byte[1000];

        int b;
        int i = 0;
        try {
            while ((b = cipherInputStream.read()) != -1) {
                bytes[i] = (byte) b;
                i++;
            }
        } finally {
            // The stream is closed even when reading throws.
            cipherInputStream.close();
        }

        // Only the i bytes actually read are decoded.
        return new String(bytes, 0, i, "UTF-8");
    }

    private static String getFilePath(@NonNull Context context, @NonNull String name) {
        // Paths are absolute and sit directly under the app's private files directory.
        return context.getFilesDir().getAbsolutePath() + File.separator + name;
    }

    public static boolean isPinSaved(Context context) {
        String encPinPath = getFilePath(context, "XfXM77UX2WiW7MUsMvm2oHici2YfAUw0");
        File encPinFile = new File(encPinPath);
        return encPinFile.exists();
    }
}
