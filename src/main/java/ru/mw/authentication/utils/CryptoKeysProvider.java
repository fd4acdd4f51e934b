/*
 * Encrypts and decrypts strings with a key derived from device build properties, passing the work
 * to CryptoUtils' Base64 AES methods. A lazily created singleton holds one KeyCrypto, whose key
 * string is computed once at construction. Each call hashes that string with SHA-256 to get a
 * 32-byte AES key.
 */
package ru.mw.authentication.utils;

import android.os.Build;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.mw.qiwiwallet.networking.network.utils.EncryptionProvider;
import ru.mw.utils.Utils;

public class CryptoKeysProvider implements EncryptionProvider{
    private KeyCrypto keyCrypto = new KeyCrypto();

	/**
	 * Created on the first getInstance call; later calls return the same object, and so the same
	 * KeyCrypto key.
	 */
	private static EncryptionProvider instance = null;

	public static EncryptionProvider getInstance() {
		if (instance == null) {
			instance = new CryptoKeysProvider();
		}
		return instance;
	}
    
    @Override
    public String encrypt(String plain) throws Exception {
        // Null passes through as null rather than being encrypted.
        if (plain == null) return null;

        return CryptoUtils.encryptBase64(SHAHash.sha256Bytes(keyCrypto.getKey()), plain);
    }
    
    @Override
    public String decrypt(String encoded) {
        if (encoded == null) return null;

        // Stays null when decryption fails, because the exception is logged here instead of
        // thrown, unlike encrypt, which propagates it.
        String decryptedResponse = null;
        try {
            decryptedResponse = CryptoUtils.decryptBase64(SHAHash.sha256Bytes(keyCrypto.getKey()), encoded);
        } catch (Exception e) {
             Utils.logException(e);
        }
        return decryptedResponse;
    }

    private class KeyCrypto {
        private String key;
        public KeyCrypto() {
            // The key is the five hex hashes concatenated in random order, 5 × 64 = 320
            // characters; the order is drawn once here, so it stays fixed only for the life of
            // this KeyCrypto.
            List<String> deviceHashes = getDeviceHashes();
            List<String> resultList = shuffle(deviceHashes);
            this.key = join(resultList);
        }

        public String getKey() {
            return key;
        }

        private List<String> shuffle(List<String> deviceHashes) {
            Random rnd = new SecureRandom();
            List<String> list = new ArrayList<>(deviceHashes);
            // Fisher–Yates shuffle on a copy: walking from the end, each position swaps with a
            // random index at or before it.
            for (int i = list.size() - 1; i > 0; i--) {
                int index = rnd.nextInt(i + 1);
                String a = list.get(index);
                list.set(index, list.get(i));
                list.set(i, a);
            }
            return list;
        }

        private List<String> getDeviceHashes(){
            List<String> deviceValues = new ArrayList<>();
            deviceValues.add(SHAHash.sha256Hex(Build.FINGERPRINT));
            deviceValues.add(SHAHash.sha256Hex(Build.MODEL));
            deviceValues.add(SHAHash.sha256Hex(Build.DISPLAY));
            deviceValues.add(SHAHash.sha256Hex(Build.HARDWARE));
            deviceValues.add(SHAHash.sha256Hex(Build.MANUFACTURER));
            return deviceValues;
        }

        protected String join(List<String> list){
            StringBuilder result = new StringBuilder();
            for (String item : list) {
                result.append(item);
            }
            return result.toString();
        }
    }
}
