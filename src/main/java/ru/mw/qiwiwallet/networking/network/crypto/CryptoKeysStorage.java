package ru.mw.qiwiwallet.networking.network.crypto;

import java.security.SecureRandom;

import ru.mw.qiwiwallet.networking.network.utils.EncryptionProvider;

/**
 * The keys of the running app, held in memory: the token that the XML requests and the API
 * clients sign with (set when a PIN is made, AuthEventListener; or changed, ChangePasswordActivity),
 * that token as the device cipher keeps it (getCryptoKey), the secret made with new keys, the IV of
 * the AES/CBC ciphers (the protocol's, which the servers know too: no IV is sent) and the
 * encryption of the current protocol session (EncryptionNetworkExecutor, ELMEVIKEncryption).
 * clearKeys forgets all of them (account removed).
 */
public class CryptoKeysStorage {

    private static CryptoKeysStorage instance;

    private String token;
    private String cryptoKey;
    private String secretKey;
    private byte[] iv;
    private ProtocolEncryption encryption;

    public static synchronized CryptoKeysStorage getInstance() {
        if (instance == null) {
            instance = new CryptoKeysStorage();
        }
        return instance;
    }

    /** Keeps the token, and the same token encrypted by the provider (the device cipher). */
    public synchronized void initialize(String token, EncryptionProvider provider) throws Exception {
        this.token = token;
        this.cryptoKey = provider.encrypt(token);
    }

    /** As initialize, and makes a new secret key (32 hex digits) for the token. */
    public synchronized void generateKeys(String token, EncryptionProvider provider) throws Exception {
        initialize(token, provider);
        byte[] secret = new byte[16];
        new SecureRandom().nextBytes(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : secret) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        secretKey = hex.toString();
    }

    public synchronized String getSecretKey() {
        return secretKey;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getCryptoKey() {
        return cryptoKey;
    }

    /** The IV of the AES/CBC ciphers: the protocol's, 16 zero bytes, as the servers decrypt with it. */
    public synchronized byte[] getIv() {
        if (iv == null) {
            iv = new byte[16];
        }
        return iv;
    }

    /** The encryption of the current protocol session; null when a new handshake is needed. */
    public synchronized ProtocolEncryption getEncryption() {
        return encryption;
    }

    public synchronized void setEncryption(ProtocolEncryption encryption) {
        this.encryption = encryption;
    }

    /** Forgets the stored encryption if it is the given one (a key is used once). */
    public synchronized void removeEncryption(ProtocolEncryption encryption) {
        if (this.encryption == encryption) {
            this.encryption = null;
        }
    }

    public synchronized void clearKeys() {
        token = null;
        cryptoKey = null;
        secretKey = null;
        encryption = null;
    }

    /**
     * The key and the session id that a handshake agreed. The session id is the version that the
     * first line of an encrypted body names ("v3.qiwi-" + getVersion()).
     */
    public static class ProtocolEncryption {
        private byte[] key;
        private String sessionId;

        public byte[] getKey() {
            return key;
        }

        /** The client key of the handshake (EncryptionNetworkExecutor, NewSession). */
        public void setEncryptionKey(byte[] key) {
            this.key = key;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getVersion() {
            return sessionId;
        }
    }
}
