/*
 * Keeps one secret value encrypted as a Base64 text file in the app's private files directory and
 * decrypts it with a cipher the caller supplies. Reading first migrates either of two older file
 * formats: when a legacy file exists and the current file does not, its value is read, saved again
 * in the current format and returned. Saving first deletes both legacy files and two key store
 * entries, so after a successful migration only the current file remains.
 */
package ru.mw.fingerprint;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ru.mw.authentication.errors.FingerPrintMigrationException;
import ru.mw.utils.Utils;

public class FingerPrintStorage {

    /**
     * Alias of the RSA private key that readLegacyV1 decrypts with; resetStorage deletes two other
     * aliases, not this one.
     */
    public static final String KEY_ALIAS = "eqw98G4S";
    private static final String LEGACY_V1_FILE = "HO5wHySIA05nTiwX2iI2";
    private static final String LEGACY_V2_FILE = "XfXM77UX2WiW7MUsMvm2oHici2YfAUw0";
    private static final String CURRENT_FILE = "klfjeskfhekldgklAHEFBKSLFehgSBKF";

    private FingerPrintStorage() {
        //utility
    }

    /**
     * Runs before every save; key store errors are logged and swallowed, so they do not stop the
     * save.
     */
    private static void resetStorage(Context context) {
        deleteKeyStoreEntries();
        deleteLegacyFiles(context);
    }

    /**
     * Each file is deleted only if it exists, and a failure is logged by deleteFile, not thrown.
     */
    private static void deleteLegacyFiles(Context context) {
        File fileV1 = new File(getFilePath(context, LEGACY_V1_FILE));
        File fileV2 = new File(getFilePath(context, LEGACY_V2_FILE));
        if (fileV1.exists()) {
            deleteFile(context, LEGACY_V1_FILE);
        }
        if (fileV2.exists()) {
            deleteFile(context, LEGACY_V2_FILE);
        }
    }

    private static void deleteKeyStoreEntries() {
        try {

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // If the first deleteEntry throws, the second is skipped and the exception is only
            // logged.
            keyStore.load(null);
            keyStore.deleteEntry("FMabKR7WonlluXcdU2Ew5TL7n8D546CF");
            keyStore.deleteEntry("YHabKJ7NonkkuXcdU2Ew5TL7n8D546OP");

        } catch (Exception ex) {
            Utils.logThrowable(ex);
        }
    }

    private static void deleteFile(Context context, String filename) {
        try {
            String filePath = getFilePath(context, filename);
            File file = new File(filePath);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        } catch (Exception ex) {
            Utils.logThrowable(ex);
        }
    }

    private static String getFilePath(Context context, String file) {
        // Every name resolves inside the app's getFilesDir, so all three files sit side by side.
        return context.getFilesDir().getAbsolutePath() + File.separator + file;
    }

    /**
     * Only the current file counts; a device holding only a legacy file reports false, even though
     * decryptStoredData could migrate it.
     */
    public static boolean hasStoredFingerprint(Context context) {
        String currentFilePath = getFilePath(context, CURRENT_FILE);
        return new File(currentFilePath).exists();
    }

    public static String decryptStoredData(Context context, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException, FingerPrintMigrationException {
        // Example: v1 present and current absent returns the migrated v1 value, and the save
        // removes both legacy files; v1 present and current present deletes v1, then reads the
        // current file.
        File encryptedA8File = new File(getFilePath(context, CURRENT_FILE));
        File fileV1 = new File(getFilePath(context, LEGACY_V1_FILE));
        File fileV2 = new File(getFilePath(context, LEGACY_V2_FILE));
        if (fileV1.exists()) {
            if (!encryptedA8File.exists()) {
                try {
                    String value = readLegacyV1(context);
                    // An empty legacy value is not migrated; control falls through and the v1 file
                    // is deleted.
                    if (!TextUtils.isEmpty(value)) {
                        saveEncryptedValue(context, value);
                        return value;
                    }
                } catch (Exception e) {
                    Utils.logThrowable(e);
                    throw new FingerPrintMigrationException("from v1 to v2");
                }
            }
            //noinspection ResultOfMethodCallIgnored
            fileV1.delete();
        }
        if (fileV2.exists()) {
            if (!encryptedA8File.exists()) {
                try {
                    // The caller's cipher decrypts the v2 file directly; on this path the method
                    // returns early, so the cipher is not used again for the current file.
                    String value = readLegacyV2(context, cipher);
                    if (!TextUtils.isEmpty(value)) {
                        saveEncryptedValue(context, value);
                        return value;
                    }
                } catch (Exception e) {
                    Utils.logThrowable(e);
                    throw new FingerPrintMigrationException("from v2 to last version");
                }
            }
            //noinspection ResultOfMethodCallIgnored
            fileV2.delete();
        }
        // With nothing migrated, the current file must exist; otherwise opening it throws
        // FileNotFoundException, which is an IOException.
        byte[] encryptedA8 = new byte[(int) encryptedA8File.length()];
        FileInputStream fileInputStream = new FileInputStream(encryptedA8File);
        //noinspection ResultOfMethodCallIgnored
        fileInputStream.read(encryptedA8);
        fileInputStream.close();
        // The stored bytes are UTF-8 Base64 text; they are decoded, decrypted with the caller's
        // cipher and turned back into a UTF-8 string.
        byte[] decryptedA8 = cipher.doFinal(Base64.decode(new String(encryptedA8, 0, encryptedA8.length, "UTF-8"), Base64.DEFAULT));
        return new String(decryptedA8, 0, decryptedA8.length, "UTF-8");
    }

    /**
     * Old format read
     * Keep for backwards compatibility
     */
    @Deprecated
    public static String readLegacyV1(Context context) throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IOException, CertificateException {
        // getEntry returns null when the alias is absent, and the decrypt setup then fails;
        // decryptStoredData turns that into a migration exception.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);

        String oldEncryptedA8FilePath = getFilePath(context, LEGACY_V1_FILE);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(oldEncryptedA8FilePath), cipher);
        try {
            // Decrypted output is copied one byte at a time into a fixed 1000-byte buffer, so a
            // value longer than 1000 bytes throws ArrayIndexOutOfBoundsException.
            byte[] bytesArray = new byte[1000];
            int index = 0;
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                bytesArray[index] = (byte) nextByte;
                index++;
            }
            return new String(bytesArray, 0, index, "UTF-8");
        } finally {
            cipherInputStream.close();
        }
    }

    @Deprecated
    public static String readLegacyV2(Context context, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        String oldEncryptedA8FilePath = getFilePath(context, LEGACY_V2_FILE);
        File oldEncryptedA8File = new File(oldEncryptedA8FilePath);
        // Unlike the current format, v2 stores raw ciphertext with no Base64 layer.
        byte[] encryptedA8 = new byte[(int) oldEncryptedA8File.length()];
        FileInputStream fis = new FileInputStream(oldEncryptedA8File);
        //noinspection ResultOfMethodCallIgnored
        fis.read(encryptedA8);
        fis.close();

        byte[] bytes = cipher.doFinal(encryptedA8);
        return new String(bytes, 0, bytes.length, "UTF-8");
    }

    public static void saveEncryptedValue(Context context, String value) throws IOException, GeneralSecurityException {
        // Reset comes first, so the legacy files and two key store entries are gone before the new
        // file is written, even if encryption then fails.
        resetStorage(context);
        Cipher cipher = FingerPrintUtils.getEncryptCipher();
        // Uses a fresh encrypt cipher from FingerPrintUtils rather than a caller's cipher; the
        // Base64 DEFAULT flags match the decode in decryptStoredData.
        byte[] encryptedNewA8 = cipher.doFinal(value.getBytes("UTF-8"));
        String base64a8 = Base64.encodeToString(encryptedNewA8, Base64.DEFAULT);
        // Opening without append mode truncates any existing current file.
        FileOutputStream newA8StoreFile = new FileOutputStream(getFilePath(context, CURRENT_FILE));
        newA8StoreFile.write(base64a8.getBytes(), 0, base64a8.getBytes().length);
        newA8StoreFile.close();
    }

}
