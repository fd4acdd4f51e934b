/*
 * Keeps CA certificates in a password-protected keystore file in the app's files directory,
 * loading that file or creating it empty on construction. addCertificate and clear change the
 * entries and the file, and getCertificates reads back only X.509 entries stored under four fixed
 * alias names. Every failure is passed to Utils.handleException instead of being thrown, so
 * callers never receive an exception from this class.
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

import ru.mw.utils.Utils;

public final class SecurityStorage {

    /**
     * These names are both the aliases read by getCertificates and the ones removed by clear;
     * entries stored under other aliases are neither returned nor deleted.
     */
    private static final String[] certFileNames = {
            "ca_serviceN.osmp.ru.cer", "ca256_qiwi.com.cer", "root256_qiwi.com.cer", "root_serviceN.osmp.ru.cer"
    };
    private KeyStore keyStore;

    public SecurityStorage() {
        init();
    }

    private void init() {
        loadKeyStore();
    }


    private void loadKeyStore(){
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // A KeyStore fresh from getInstance is not loaded, and its methods then throw
                // KeyStoreException, so this probe sends control to the load-or-create branch.
                keyStore.aliases();
            } catch (KeyStoreException e) {
                // Хранилище ещё не инициализировано: загружаем из файла или создаём новое
                if (getStoreFile().exists()) {
                    try (FileInputStream in = new FileInputStream("/data/data/ru.mw/files/cacerts.bks")) {
                        keyStore.load(in, "pass".toCharArray());
                    }
                } else {
                    createStore(keyStore);
                }
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            Utils.handleException(e);
        }
    }

    private void createStore(KeyStore keyStore) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        char[] password = "pass".toCharArray();
        // Loading from a null stream initialises an empty keystore, which is then written out so
        // the file exists on the next start.
        keyStore.load(null, password);
        File file = getStoreFile();
        file.createNewFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, password);
        }
    }

    private void saveStore(KeyStore keyStore) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException {
        File file = getStoreFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, "pass".toCharArray());
        }
    }

    @NonNull
    private File getStoreFile() {
        return new File("/data/data/ru.mw/files", "cacerts.bks");
    }

    public void clear() {
        try {
            for (String fileName : certFileNames) {
                keyStore.deleteEntry(fileName);
            }
            // Removing the file means a later constructor creates a fresh empty store instead of
            // loading the old one.
            if (getStoreFile().exists()) getStoreFile().delete();
        } catch (Exception e) {
            Utils.handleException(e);
        }
    }

    public void addCertificate(String fileName, Certificate certificate) {
        try {
            keyStore.setCertificateEntry(fileName, certificate);
            // Each add rewrites the whole file, so after a successful add the file matches the
            // in-memory store.
            saveStore(keyStore);
        } catch (Exception e) {
            Utils.handleException(e);
        }
    }

    public Collection<Certificate> getCertificates() {
        ArrayList<Certificate> certificates = new ArrayList<>();
        try {
            for (String fileName : certFileNames) {
                Certificate cert = keyStore.getCertificate(fileName);
                // Example: if only two of the four aliases hold X.509 certificates, the list has
                // two items; it is empty when loading failed.
                if (cert != null && "X.509".equals(cert.getType())) {
                    certificates.add(cert);
                }
            }
        } catch (KeyStoreException e) {
            Utils.handleException(e);
        }
        return certificates;
    }
}
