/*
 * Stand-in for the device's key store (the security provider "AndroidKeyStore"), which Robolectric's device lacks:
 * keys and certificates kept in memory by alias for the run. AES keys are made by KeyGenerator.getInstance("AES",
 * "AndroidKeyStore") with a KeyGenParameterSpec, which names the alias they are kept under (app/security/storage's
 * EncryptedPreferences keeps the soft-POS point of sale's id so); RSA key pairs likewise by KeyPairGenerator (the
 * fingerprint's key, FingerPrintUtils), the private key with a self-signed X.509 certificate of its public key, as
 * the device's. The runner (AppStart) installs it on its device.
 */
package standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Keeps every key and certificate in one static map shared by all instances for the JVM run, where
 * the device's store persists them; the KeyStore, AES KeyGenerator and RSA KeyPairGenerator
 * services all read and write that map.
 */
public final class AndroidKeyStore extends Provider {

    /** The entries by alias: a Key or a Certificate. */
    private static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeys.class.getName());
        put("KeyPairGenerator.RSA", RsaKeys.class.getName());
    }

    public static final class Store extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            return entry instanceof Key ? (Key) entry : null;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Object entry = ENTRIES.get(alias);
            if (entry instanceof SecretKey) {
                return new KeyStore.SecretKeyEntry((SecretKey) entry);
            }
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return (KeyStore.PrivateKeyEntry) entry;
            }
            return entry instanceof Certificate ? new KeyStore.TrustedCertificateEntry((Certificate) entry) : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getCertificate();
            }
            return entry instanceof Certificate ? (Certificate) entry : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the time of the call, not when the entry was made, as the device's store does.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password and chain are ignored, so a private key set here gets no certificate
            // and engineGetEntry gives null for it; the device's store keeps the chain with the
            // key.
            ENTRIES.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are kept as keys");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) {
            ENTRIES.put(alias, certificate);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.get(alias) instanceof Key || ENTRIES.get(alias) instanceof KeyStore.PrivateKeyEntry;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.get(alias) instanceof Certificate;
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            for (Map.Entry<String, Object> entry : ENTRIES.entrySet()) {
                // Only bare certificate entries match, so a generated pair's certificate inside
                // its PrivateKeyEntry is not found, unlike on the device.
                if (entry.getValue().equals(certificate)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device's key store is not written out");
        }

        /**
         * Ignores its arguments, where the device's store rejects a non-null stream.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** AES keys, kept under the alias of their KeyGenParameterSpec. */
    public static final class AesKeys extends KeyGeneratorSpi {

        private String alias;
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("The key store's keys are made with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec parameters, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(parameters instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec names the key's alias");
            }
            // Only the alias and key size are read: the spec's purposes and user-authentication
            // rules are not enforced as on the device, and the key's bytes can be exported.
            alias = ((KeyGenParameterSpec) parameters).getKeystoreAlias();
            if (((KeyGenParameterSpec) parameters).getKeySize() > 0) {
                size = ((KeyGenParameterSpec) parameters).getKeySize();
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("The key store's keys are made with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance("AES");
                generator.init(size);
                SecretKey key = generator.generateKey();
                ENTRIES.put(alias, key);
                return key;
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** RSA key pairs, kept under the alias of their KeyGenParameterSpec with a certificate of the public key. */
    public static final class RsaKeys extends java.security.KeyPairGeneratorSpi {

        private String alias;
        private int size = 2048;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("The key store's keys are made with a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec parameters, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(parameters instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec names the key's alias");
            }
            alias = ((KeyGenParameterSpec) parameters).getKeystoreAlias();
            if (((KeyGenParameterSpec) parameters).getKeySize() > 0) {
                size = ((KeyGenParameterSpec) parameters).getKeySize();
            }
        }

        @Override
        public java.security.KeyPair generateKeyPair() {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(size);
                java.security.KeyPair pair = generator.generateKeyPair();
                // The device's self-signed certificate of the pair (an X.509 one, as trust managers read the store's).
                org.bouncycastle.x509.X509V3CertificateGenerator certificate = new org.bouncycastle.x509.X509V3CertificateGenerator();
                javax.security.auth.x500.X500Principal name = new javax.security.auth.x500.X500Principal("CN=" + alias);
                certificate.setSerialNumber(java.math.BigInteger.ONE);
                certificate.setIssuerDN(name);
                certificate.setSubjectDN(name);
                certificate.setNotBefore(new Date());
                certificate.setNotAfter(new Date(System.currentTimeMillis() + 30L * 365 * 24 * 3600 * 1000));
                certificate.setPublicKey(pair.getPublic());
                certificate.setSignatureAlgorithm("SHA256withRSA");
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{certificate.generate(pair.getPrivate())}));
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
