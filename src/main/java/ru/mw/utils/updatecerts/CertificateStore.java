/*
 * Keeps a fixed set of four named certificates in a KeyStore. It prefers the platform
 * AndroidKeyStore and falls back to the default type, which is backed by a password-protected file
 * in the app's files directory. The constructor loads or creates the store once. Later calls read
 * the fixed aliases, add entries or delete them, and only the file-backed type is written back to
 * disk after a change. The public methods log the checked exceptions they catch instead of
 * throwing them.
 */
package ru.mw.utils.updatecerts;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.mw.utils.Utils;

public final class CertificateStore {

    private static final String appFilesDir = "/data/data/ru.mw/files";
    private static final String storeFilePath = appFilesDir + "/" + "cacerts.bks";
    private static final String storePassword = "pass";

    /**
     * These are the aliases that getCertificates and removeCertificates work on. setCertificate
     * accepts any alias, so entries stored under other names are neither read nor deleted by those
     * two methods.
     */
    private static  final String[] certFileNames = new String[] {"ca_serviceN.osmp.ru.cer",
                                                                  "ca256_qiwi.com.cer",
                                                                  "root256_qiwi.com.cer",
                                                                  "root_serviceN.osmp.ru.cer"
                                                                 };

    /**
     * Set only by loadKeyStore. If loading failed, the store stays unloaded, and later calls throw
     * KeyStoreException, which the methods below catch and log.
     */
    private KeyStore keyStore;

    public CertificateStore() {
        initialize();
    }

    private void loadKeyStore() {
        try {
            try {
                // AndroidKeyStore is tried first. Where it is unavailable, getInstance throws and
                // the platform default type is used instead.
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            }

            try {
                // aliases() throws KeyStoreException on a store that has not been loaded, so the
                // catch block is where loading actually happens.
                keyStore.aliases();
            } catch (KeyStoreException e) {
                // Key store has not been loaded yet
                if (keyStore.getType().equals("AndroidKeyStore")) {
                    // AndroidKeyStore needs no stream or password, so load(null) just initializes
                    // it.
                    keyStore.load(null);
                } else {
                    // The file-backed store is read from disk when an earlier run saved one;
                    // otherwise an empty store is created and written out.
                    if (getStoreFile().exists()) {
                        try (FileInputStream keyInput = new FileInputStream(storeFilePath)) {
                            keyStore.load(keyInput, storePassword.toCharArray());
                        }
                    } else {
                        createStoreFile(keyStore);
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            Utils.logThrowable(e);
        }
    }

    private void createStoreFile(KeyStore keyStore) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // Create blank keyStore
        char[] pass = storePassword.toCharArray();
        try {
            // Loading with a null stream creates an empty store, and the password-less form is
            // tried if that fails.
            keyStore.load(null, pass);
        } catch (Exception e1) {
            keyStore.load(null);
        }

        // Save new key store
        File file = getStoreFile();
        file.createNewFile();
        try (FileOutputStream keyFile = new FileOutputStream(file)) {
            keyStore.store(keyFile, pass);
        }

    }

    private void saveStore(KeyStore keyStore) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException {
        File file = getStoreFile();
        try (FileOutputStream keyFile = new FileOutputStream(file)) {
            keyStore.store(keyFile, storePassword.toCharArray());
        }
    }

    public void removeCertificates() {
        try {
            // Deletion stops at the first alias that throws, and the catch then skips the file
            // deletion as well.
            for(String alias : certFileNames) keyStore.deleteEntry(alias);
            // The file is removed even though the in-memory entries are not saved again, so a
            // later CertificateStore instance finds no file and creates an empty one.
            if (getStoreFile().exists()) getStoreFile().delete();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    public Collection<Certificate> getCertificates() {
        List<Certificate> result = new ArrayList<>();
        try {
            // Read certificate
            for(String alias : certFileNames) {
                Certificate certificate = keyStore.getCertificate(alias);
                // Only X.509 entries are returned, and an alias with no entry gives null and is
                // skipped. An exception in the middle of the loop keeps what was gathered so far:
                // a failure on the third alias returns at most two certificates.
                if (certificate != null && "X.509".equals(certificate.getType())) result.add(certificate);
            }
        } catch (KeyStoreException e) {
            Utils.logThrowable(e);
        }
        return result;
    }

    public void setCertificate(String alias, Certificate certificate) {
        try {
            keyStore.setCertificateEntry(alias, certificate);
            // AndroidKeyStore keeps its entries itself, so only the file-backed type is saved
            // after each change.
            if (!keyStore.getType().equals("AndroidKeyStore")) saveStore(keyStore);
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    //region Private members

    @NonNull
    private File getStoreFile() {
        // Points at the same path as storeFilePath, which loadKeyStore uses when it reads the
        // file.
        return new File(appFilesDir, "cacerts.bks");
    }

    private void initialize() {
        loadKeyStore();
    }

    //endregion
}
